// Stand-in for Firestore's TargetChange (shrunk name ze.a0_2; Firestore is not served).
package ze;

import com.google.protobuf.ByteString;

/**
 * This lacks the SDK's current flag and modified document keys.
 */
public class a0_2 {
    /** Resume token. */
    public ByteString a = ByteString.EMPTY;
    /** Added document keys. */
    public Object c;
    /** Removed document keys. */
    public Object e;
}
