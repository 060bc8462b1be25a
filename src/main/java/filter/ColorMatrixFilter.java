/*
 * Base class for bitmap transformations that run a subclass's ColorMatrix through a
 * ColorMatrixColorFilter paint.
 */
package filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import transformation.BitmapTransformation;

public abstract class ColorMatrixFilter implements BitmapTransformation {
    /**
     * Zero means draw into a new ARGB_8888 bitmap and leave the input untouched; any other value
     * means draw onto the input and return it.
     */
    public final int type;

    public ColorMatrixFilter(int i) {
        this.type = i;
    }

    public abstract ColorMatrix createColorMatrix();

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        // The in-place path needs a mutable bitmap, because Canvas(Bitmap) throws
        // IllegalStateException on an immutable one.
        if (this.type != 0) {
            // Draws the filtered bitmap over itself
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(createColorMatrix()));
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            return bitmap;
        }
        // Always ARGB_8888, whatever the source bitmap's config is.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(createColorMatrix()));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return result;
    }
}
