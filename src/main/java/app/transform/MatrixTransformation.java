/*
 * Sharpens a bitmap with one call to ContextLutTransform.convolve, using a fixed 3x3 kernel.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;

import app.filter.lut.ContextLutTransform;
import transformation.BitmapTransformation;

/** Sharpens the bitmap with a 3x3 convolution matrix; returns a new ARGB_8888 bitmap. */
public final class MatrixTransformation implements BitmapTransformation {
    /**
     * The weights sum to 1 (5 minus four 1s), so flat regions keep their brightness while edges
     * gain contrast; the kernel is symmetric, so its row or column order makes no difference.
     */
    private static final float[] SHARPEN = {0.0f, -1.0f, 0.0f, -1.0f, 5.0f, -1.0f, 0.0f, -1.0f, 0.0f};

    public final Context context;

    public MatrixTransformation(Context context) {
        this.context = context;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        return ContextLutTransform.convolve(bitmap, SHARPEN, 0.0f);
    }
}
