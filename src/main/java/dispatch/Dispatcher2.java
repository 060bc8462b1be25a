/*
 * Holds a single static null-or-empty string check and is never instantiated.
 */
package dispatch;

/** String checks. */
public final class Dispatcher2 {
    private Dispatcher2() {
    }

    /**
     * Whitespace-only text such as " " is not empty, so it returns false.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
