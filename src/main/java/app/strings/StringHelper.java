/*
 * Appends onto the caller's builder, which is changed in place and keeps its earlier text.
 */
package app.strings;

public final class StringHelper {
    /** Appends first and second to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
