package app.labels;

/** Joins text. */
public final class DisplayLabels {
    public static String join(String first, String second) {
        return first + second;
    }
}
