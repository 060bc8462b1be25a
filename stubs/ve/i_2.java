// Stand-in for Firestore's LocalStore (shrunk name ve.i_2; Firestore is not served): in-memory caches only.
package ve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class i_2 {
    public final Persistence a = new Persistence();
    public final RemoteDocumentCache e = new RemoteDocumentCache();
    public final LocalDocumentsView f = new LocalDocumentsView();
    public final t0_2 i = new t0_2();
    public final HashMap<Integer, u0_2> j = new HashMap<>();

    /** Whether newData must be written to the target cache (shouldPersistTargetData). */
    public static boolean c(u0_2 oldData, u0_2 newData, ze.a0_2 change) {
        if (oldData.g == null || oldData.g.isEmpty()) return true;
        // Five minutes, in microseconds.
        if (newData.e.micros - oldData.e.micros >= 300_000_000L) return true;
        return change.c != null || change.e != null;
    }

    public static class ReferenceDelegate {
        private long sequenceNumber;

        /** getCurrentSequenceNumber. */
        public long g() {
            return sequenceNumber;
        }

        /** updateLimboDocument. */
        public void n(we.i_2 key) {
        }
    }

    public static class Persistence {
        private final ReferenceDelegate referenceDelegate = new ReferenceDelegate();

        /** getReferenceDelegate. */
        public ReferenceDelegate f() {
            return referenceDelegate;
        }
    }

    public static class RemoteDocumentCache {
        private final Map<we.i_2, we.m_2> documents = new HashMap<>();

        /** getAll: an entry for every key, an invalid document where none is stored. */
        public Map<we.i_2, we.m_2> j(Iterable<?> keys) {
            Map<we.i_2, we.m_2> result = new HashMap<>();
            for (Object key : keys) {
                we.m_2 doc = documents.get(key);
                if (doc == null) {
                    doc = new we.m_2();
                    doc.b = (we.i_2) key;
                    doc.c = 1;
                }
                result.put((we.i_2) key, doc);
            }
            return result;
        }

        /** add. */
        public void d(we.m_2 doc, we.p_2 readTime) {
            // Stores the caller's object with its read time set; Firestore's memory cache stores a
            // copy and rejects a NONE read time.
            doc.e = readTime;
            documents.put(doc.b, doc);
        }

        /** removeAll. */
        public void k(List<we.i_2> keys) {
            for (we.i_2 key : keys) documents.remove(key);
        }
    }

    public static class LocalDocumentsView {
        /** getLocalViewOfDocuments: the changed documents. */
        public Object e(Set<?> existenceChangedKeys, Map<?, ?> docs) {
            // Ignores the key set and returns a plain list, where Firestore returns a sorted key
            // map with overlays applied.
            return new ArrayList<>(docs.values());
        }
    }
}
