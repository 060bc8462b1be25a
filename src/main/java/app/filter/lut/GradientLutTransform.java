/*
 * transform asks loadRamp for a 256-entry colour table, which is decoded from the gradient image
 * on the first call. It then replaces each pixel's RGB with the table entry at the pixel's
 * weighted brightness and keeps the alpha. The table is cached in a field so later calls reuse it.
 * A failed decode is not cached, so the next call tries again.
 */
package app.filter.lut;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

import image.source.ResourceImageSource;
import lut.LutBitmapLoader;
import media.size.ImageSize;
import transformation.BitmapTransformation;

/**
 * Gradient map: each pixel's brightness picks a colour along the first row of the gradient image
 * (dark at the left end, light at the right). The gradient is decoded once, on first use; an image
 * that fails to load leaves the bitmap unchanged.
 */
public final class GradientLutTransform implements BitmapTransformation {
    public final Context context;
    public final ResourceImageSource source;
    /**
     * Stays null until a decode succeeds.
     */
    private int[] ramp;

    public GradientLutTransform(Context context, ResourceImageSource source) {
        this.context = context;
        this.source = source;
    }

    private int[] loadRamp() {
        if (this.ramp == null) {
            Bitmap gradient = null;
            try {
                gradient = LutBitmapLoader.decode(this.source, ImageSize.UNSPECIFIED, Bitmap.Config.ARGB_8888);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (gradient == null) {
                // Returns without setting ramp, which leaves the next call free to retry the
                // decode.
                return null;
            }
            int[] colors = new int[256];
            int last = gradient.getWidth() - 1;
            for (int i = 0; i < 256; i++) {
                // Samples 256 evenly spaced columns of row 0. For a 512-wide image, last is 511,
                // so entry 255 reads column 511 and entry 128 reads column 256. A 1-pixel-wide
                // image fills every entry from column 0.
                colors[i] = gradient.getPixel(i * last / 255, 0);
            }
            this.ramp = colors;
        }
        return this.ramp;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        int[] colors = loadRamp();
        if (colors == null) {
            // When there is no table, the method returns the input itself, not a copy.
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The integer weights sum to 1000, so lum stays in 0..255 and always indexes the
            // table; white gives 255 and pure red gives 76.
            int lum = (((c >> 16) & 255) * 299 + ((c >> 8) & 255) * 587 + (c & 255) * 114) / 1000;
            pixels[i] = (c & 0xFF000000) | (colors[lum] & 0x00FFFFFF);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
