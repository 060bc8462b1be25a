/*
 * Combines several sources, with map l linking each source to its e0_2 wrapper. g() calls a() on
 * every wrapper, and h() hands each wrapper to its own source's j. l() adds sources, attaching a
 * new wrapper at once only while count c is above zero.
 */
package app.util2;

import java.util.Iterator;
import java.util.Map;

public class f0_2 extends h0_2 {
    public collection.SourceMap l;

    public f0_2() {
        this.l = new collection.SourceMap();
    }

    @Override
    public final void g() {
        Iterator it = this.l.iterator();
        while (true) {
            collection.EntryIterator entryIterator = (collection.EntryIterator) it;
            if (entryIterator.hasNext()) {
                ((e0_2) ((Map.Entry) entryIterator.next()).getValue()).a();
            } else {
                return;
            }
        }
    }

    @Override
    public final void h() {
        Iterator it = this.l.iterator();
        while (true) {
            collection.EntryIterator entryIterator = (collection.EntryIterator) it;
            if (!entryIterator.hasNext()) {
                return;
            }
            Map.Entry entry = (Map.Entry) entryIterator.next();
            e0_2 value = (e0_2) entry.getValue();
            value.b.j(value);
        }
    }

    public final void l(d0_2 source, i0_2 observer) {
        // A null source is rejected before the map changes.
        if (source != null) {
            e0_2 wrapper = new e0_2(source, observer);
            // putIfAbsent keeps the first wrapper, so re-adding a source with the same observer
            // changes nothing and the fresh wrapper is dropped.
            e0_2 existing = (e0_2) this.l.putIfAbsent(source, wrapper);
            if (existing != null && existing.c != observer) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            } else if (existing == null && this.c > 0) {
                wrapper.a();
            }
        } else {
            throw new NullPointerException("source cannot be null");
        }
    }

    public f0_2(Object value) {
        super(value);
        this.l = new collection.SourceMap();
    }
}
