/*
 * Static character tests for the CSS scanner; the private constructor prevents instances.
 */
package chars;

/**
 * Character classes of the CSS scanner.
 */
public final class CharUtils {
    private CharUtils() {
    }

    /** Space, tab, line feed and carriage return. */
    public static boolean isWhitespace(int c) {
        // Takes an int, so a code point or -1 can be passed; any value outside these four gives
        // false.
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }
}
