/*
 * Applies a LightingColorFilter in place. Each RGB channel is multiplied by the matching channel
 * of multiplyColor divided by 255, then the matching channel of addColor is added; alpha is
 * ignored.
 */
package filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import transformation.BitmapTransformation;

public final class LightingFilter implements BitmapTransformation {
    public final int addColor;
    public final int multiplyColor;

    public LightingFilter(int mul, int add) {
        this.multiplyColor = mul;
        this.addColor = add;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        // The input bitmap is changed and returned, so it must be mutable.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(multiplyColor, addColor));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return bitmap;
    }
}
