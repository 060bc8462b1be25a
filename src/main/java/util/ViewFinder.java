package util;

/** State checks of the Hilt bases. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void check(boolean condition, String message) {
        checkState(condition, message);
    }
}
