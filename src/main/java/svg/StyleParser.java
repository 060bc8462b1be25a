/*
 * A static helper only; the private constructor prevents instances.
 */
package svg;

/**
 * Applies CSS declarations to a style.
 */
public final class StyleParser {
    private StyleParser() {
    }

    /** A later declaration of the same property replaces the earlier one. */
    public static void applyProperty(Style style, String property, String value) {
        // A null name or value is ignored, which leaves any earlier value in place.
        if (property == null || value == null) {
            return;
        }
        style.properties.put(property, value);
    }
}
