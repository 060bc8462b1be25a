/*
 * Pairs the resolved query target for each target id with an Index of the document keys held under
 * that id. Index.lookup creates an empty Keys on first use, so it never returns null but does add
 * an entry for any id it is asked about. Both maps are plain HashMaps that callers change
 * directly.
 */
package ze;

import app.target.QueryTarget;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import we.ResourceKey;

/** The listened targets by id and the documents each target holds. */
public class TargetRegistry implements TargetHolder {
    public final Map<Integer, QueryTarget> resolved = new HashMap<>();
    public final Index index = new Index();

    /** Document keys by target id. */
    public static class Index {
        private final Map<Integer, Keys> byTarget = new HashMap<>();

        public Keys lookup(int targetId) {
            // A second lookup of the same id returns the same Keys, so additions made through it
            // persist.
            Keys keys = byTarget.get(targetId);
            if (keys == null) {
                keys = new Keys();
                byTarget.put(targetId, keys);
            }
            return keys;
        }
    }

    /** The document keys of one target. */
    public static class Keys implements Iterable<ResourceKey> {
        /**
         * A HashSet, so a key added twice counts once and the iteration order is unspecified.
         */
        public final Set<ResourceKey> keys = new HashSet<>();

        @Override
        public Iterator<ResourceKey> iterator() {
            return keys.iterator();
        }
    }
}
