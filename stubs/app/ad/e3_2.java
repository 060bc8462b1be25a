// Stand-in for Firestore's RemoteEvent (shrunk name app.ad.e3_2; Firestore is not served).
package app.ad;

import java.util.HashMap;
import java.util.HashSet;

public class e3_2 {
    /** Snapshot version. */
    public Object c = we.p_2.c;
    /** Target changes by target id. */
    public Object d = new HashMap<Integer, Object>();
    /** Target mismatches. */
    public Object f = new HashMap<Integer, Object>();
    /** Document updates. */
    public Object g = new HashMap<Object, Object>();
    /** Resolved limbo documents. */
    public Object h = new HashSet<Object>();
}
