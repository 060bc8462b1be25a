/*
 * Keeps a day cell's colours as final values that are read once by create, the only way to build
 * one.
 */
package style;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The look of one kind of calendar day cell, read from a style resource: its background and text
 * colours. A style id of 0 gives the theme defaults.
 */
public final class Companion {
    public final int styleResId;
    public final int backgroundColor;
    public final int textColor;

    private Companion(int styleResId, int backgroundColor, int textColor) {
        this.styleResId = styleResId;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public static Companion create(Context context, int styleResId) {
        TypedArray attributes = context.obtainStyledAttributes(styleResId,
                new int[]{android.R.attr.background, android.R.attr.textColor});
        try {
            // getColor falls back to 0, a fully transparent colour, for any attribute the style
            // leaves unset.
            return new Companion(styleResId, attributes.getColor(0, 0), attributes.getColor(1, 0));
        } finally {
            // Placed in finally so the TypedArray is recycled even when getColor throws for a
            // value that is not a colour.
            attributes.recycle();
        }
    }
}
