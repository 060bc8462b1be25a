/*
 * Formats identity hashes for debug output.
 */
package coroutines;

/** Debug helpers for continuations. */
public final class ChildContinuation {
    private ChildContinuation() {
    }

    /** The object's identity hash in hex, as debug strings show it. */
    public static String hexAddress(Object obj) {
        // e.g. hash 255 gives "ff", without leading zeros.
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
