// Stand-in for Firestore's TargetData (shrunk name ve.u0_2; Firestore is not served).
package ve;

import com.google.protobuf.ByteString;

public class u0_2 {
    public final Object a;
    public final int b;
    public final long c;
    public final Object d;
    public final we.p_2 e;
    public final we.p_2 f;
    public final ByteString g;
    public final Integer h;

    public u0_2(Object target, int targetId, long sequenceNumber, Object purpose, we.p_2 snapshotVersion,
                we.p_2 lastLimboFreeSnapshotVersion, ByteString resumeToken, Integer expectedCount) {
        // This stub has no null checks, while Firestore's TargetData rejects a null target or
        // resume token.
        a = target;
        b = targetId;
        c = sequenceNumber;
        d = purpose;
        e = snapshotVersion;
        f = lastLimboFreeSnapshotVersion;
        g = resumeToken;
        h = expectedCount;
    }

    /** withSequenceNumber. */
    public u0_2 b(long sequenceNumber) {
        return new u0_2(a, b, sequenceNumber, d, e, f, g, h);
    }

    /** withResumeToken. */
    public u0_2 a(ByteString resumeToken, we.p_2 snapshotVersion) {
        return new u0_2(a, b, c, d, snapshotVersion, f, resumeToken, null);
    }
}
