/*
 * Chooses a kernel by kind and runs the shared convolve routine. convolve reads all source pixels
 * and sums each 3x3 neighbourhood per channel using the kernel weights. It writes the clamped sums
 * into a new bitmap. Because source and destination are separate arrays, every output pixel reads
 * only original pixels.
 */
package app.filter.lut;

import android.content.Context;
import android.graphics.Bitmap;

import transformation.BitmapTransformation;

/**
 * A 3x3 convolution picked by kind: 0 finds edges (bright lines on black, the first step of the
 * sketch filters), 1 embosses around mid grey. Returns a new mutable ARGB_8888 bitmap.
 */
public final class ContextLutTransform implements BitmapTransformation {
    /**
     * The weights sum to 0, so a flat area gives 0 (black). A single pixel of 100 on a 0
     * background gives 800, which clamps to 255.
     */
    private static final float[] EDGES = {-1.0f, -1.0f, -1.0f, -1.0f, 8.0f, -1.0f, -1.0f, -1.0f, -1.0f};
    /**
     * The weights sum to 1, so a flat area keeps its own value; the weights run from negative at
     * the top left to positive at the bottom right.
     */
    private static final float[] EMBOSS = {-2.0f, -1.0f, 0.0f, -1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 2.0f};

    public final Context context;
    public final int kind;

    public ContextLutTransform(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        // Any kind other than 0 takes the emboss kernel, and both paths pass a bias of 0.
        if (this.kind == 0) {
            return convolve(bitmap, EDGES, 0.0f);
        }
        return convolve(bitmap, EMBOSS, 0.0f);
    }

    /**
     * Applies the 3x3 [kernel] to each RGB channel (edges clamp to the border pixel), adds
     * [bias] and clamps to 0..255; alpha is kept.
     */
    public static Bitmap convolve(Bitmap bitmap, float[] kernel, float bias) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] src = new int[width * height];
        int[] dst = new int[width * height];
        bitmap.getPixels(src, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float r = bias;
                float g = bias;
                float b = bias;
                int k = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    // Clamping the coordinates repeats the border pixel, so edges and corners need
                    // no special case; for example, at x=0 with dx=-1 the routine reads x=0 again.
                    int yy = Math.min(height - 1, Math.max(0, y + dy));
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = Math.min(width - 1, Math.max(0, x + dx));
                        int c = src[yy * width + xx];
                        // k runs from 0 to 8 in row order, top row first, so the kernel must hold
                        // at least nine weights laid out by rows.
                        float w = kernel[k++];
                        r += ((c >> 16) & 255) * w;
                        g += ((c >> 8) & 255) * w;
                        b += (c & 255) * w;
                    }
                }
                // The alpha comes from the centre pixel alone and is not convolved.
                int a = src[y * width + x] & 0xFF000000;
                dst[y * width + x] = a | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(dst, 0, width, 0, 0, width, height);
        return result;
    }

    static int clamp(float v) {
        // The fraction is dropped, so 12.9 gives 12.
        return v < 0.0f ? 0 : v > 255.0f ? 255 : (int) v;
    }
}
