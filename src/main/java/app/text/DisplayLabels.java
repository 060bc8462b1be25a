/*
 * Plain string concatenation, so a null argument becomes the text "null".
 */
package app.text;

/** Joins label text. */
public final class DisplayLabels {
    public static String append(String text, String suffix) {
        return text + suffix;
    }
}
