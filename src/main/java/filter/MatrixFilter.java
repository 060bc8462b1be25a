/*
 * A fixed ColorMatrix chosen by preset index, always drawn in place because of super(1).
 */
package filter;

import android.graphics.ColorMatrix;

public final class MatrixFilter extends ColorMatrixFilter {
    public final int preset;

    public MatrixFilter(int i) {
        super(1);
        this.preset = i;
    }

    @Override
    public final ColorMatrix createColorMatrix() {
        int i = this.preset;
        // Preset 0 turns the image into hard black and white. The grey level g becomes 255g +
        // alpha − 32640; with alpha at 255 this is 255(g − 127), so g 127 gives 0 and g 128 gives
        // 255 after clamping.
        if (i == 0) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0f);
            matrix.postConcat(new ColorMatrix(new float[]{255.0f, 0.0f, 0.0f, 1.0f, -32640.0f, 0.0f, 255.0f, 0.0f, 1.0f, -32640.0f, 0.0f, 0.0f, 255.0f, 1.0f, -32640.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
            return matrix;
        }
        // Preset 1 is plain greyscale.
        if (i == 1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0f);
            return matrix;
        }
        // Any preset other than 0, 1 or 2, including negative ones, gives greyscale with blue
        // scaled by 0.8.
        if (i != 2) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0f);
            ColorMatrix scale = new ColorMatrix();
            scale.setScale(1.0f, 1.0f, 0.8f, 1.0f);
            matrix.postConcat(scale);
            return matrix;
        }
        // Preset 2 inverts each colour channel to 255 − c and keeps alpha.
        return new ColorMatrix(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
    }
}
