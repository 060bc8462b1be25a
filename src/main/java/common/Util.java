/*
 * Holds only static helpers; the private constructor prevents instances.
 */
package common;

/**
 * Small helpers of the app's shrunk code.
 */
public final class Util {
    private Util() {
    }

    /** Hands back a registered creator looked up by the caller; the lookup has no other effect. */
    public static Object check(Object value) {
        return value;
    }

    public static String concat(String first, String second, String third) {
        // A null part is written as the text null, e.g. ("a", null, "b") gives "anullb".
        return first + second + third;
    }
}
