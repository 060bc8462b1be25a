/*
 * Keeps view models by key in insertion order; a() clears each one in that order, then empties the
 * map.
 */
package app.util2;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class n1_2 {
    public final LinkedHashMap a = new LinkedHashMap();

    public final void a() {
        Iterator it = this.a.values().iterator();
        while (it.hasNext()) {
            ((f1_2) it.next()).clear$lifecycle_viewmodel_release();
        }
        this.a.clear();
    }
}
