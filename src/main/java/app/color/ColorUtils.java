/*
 * Adds to AndroidColor a helper that inverts a packed ARGB color channel by channel.
 */
package app.color;

import mobi.cylerix.commonjava.graphics.AndroidColor;

public abstract class ColorUtils extends AndroidColor {
    public static final int DEFAULT_VALUE = 0;

    // Inverts the red, green and blue channels and keeps the alpha channel
    public static int invertColor(int color) {
        final int ALPHA_SHIFT = 24;
        final int RED_SHIFT = 16;
        final int GREEN_SHIFT = 8;

        int opaque = (color >> RED_SHIFT & 0xff) << RED_SHIFT
                | 0xff000000
                | (color >> GREEN_SHIFT & 0xff) << GREEN_SHIFT
                | color & 0xff;
        // Subtracting from 0xffffff never borrows inside the low 24 bits, so each channel becomes
        // 255 minus itself; 0x80102030 inverts to 0x80EFDFCF.
        int inverted = 0xffffff - opaque;

        return color >>> ALPHA_SHIFT << ALPHA_SHIFT
                | (inverted >> RED_SHIFT & 0xff) << RED_SHIFT
                | (inverted >> GREEN_SHIFT & 0xff) << GREEN_SHIFT
                | inverted & 0xff;
    }
}
