// Stand-in for Firestore's TargetCache (shrunk name ve.t0_2; Firestore is not served): kept in memory.
package ve;

import java.util.HashMap;
import java.util.Map;

public class t0_2 {
    /**
     * Matching keys are never stored here, unlike in Firestore's target cache.
     */
    private final Map<Integer, u0_2> targets = new HashMap<>();
    private we.p_2 lastRemoteSnapshotVersion = we.p_2.c;

    /** removeMatchingKeys. */
    public void b(Object keys, int targetId) {
    }

    /** addMatchingKeys. */
    public void c(Object keys, int targetId) {
    }

    /** getLastRemoteSnapshotVersion. */
    public we.p_2 h() {
        return lastRemoteSnapshotVersion;
    }

    /** setLastRemoteSnapshotVersion. */
    public void d(we.p_2 version) {
        lastRemoteSnapshotVersion = version;
    }

    /** updateTargetData. */
    public void i(u0_2 targetData) {
        targets.put(targetData.b, targetData);
    }
}
