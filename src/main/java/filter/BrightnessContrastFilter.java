/*
 * Colour matrix that multiplies R, G and B by the first argument and adds the second; alpha is
 * unchanged.
 */
package filter;

import android.graphics.ColorMatrix;

public final class BrightnessContrastFilter extends ColorMatrixFilter {
    public final float offset;
    public final float scale;

    public BrightnessContrastFilter(float brightness, float contrast) {
        // Type 1 selects the in-place drawing path of ColorMatrixFilter.
        super(1);
        scale = brightness;
        offset = contrast;
    }

    @Override
    public final ColorMatrix createColorMatrix() {
        // Example: with scale 1.2 and offset 10, a channel value of 100 becomes 130; results are
        // clamped to 0..255.
        return new ColorMatrix(new float[]{scale, 0.0f, 0.0f, 0.0f, offset, 0.0f, scale, 0.0f, 0.0f, offset, 0.0f, 0.0f, scale, 0.0f, offset, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
    }
}
