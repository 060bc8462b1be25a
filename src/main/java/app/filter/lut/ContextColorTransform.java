/*
 * Draws the input through a LightingColorFilter onto a fresh bitmap of the same size, leaving the
 * input unchanged.
 */
package app.filter.lut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import transformation.BitmapTransformation;

/**
 * Last step of the coloured sketch filter: tints the grey drawing with a warm paper tone (white
 * becomes cream, black stays dark brown). Returns a new ARGB_8888 bitmap.
 */
public final class ContextColorTransform implements BitmapTransformation {
    private static final int PAPER = 0xFFF5E6C8;
    private static final int INK = 0xFF201008;

    public final Context context;

    public ContextColorTransform(Context context) {
        this.context = context;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Each channel becomes channel*mul/255 + add, clamped to 255. White gives (255,246,208),
        // black gives (32,16,8), and a mid grey of 128 gives about (155,131,108).
        paint.setColorFilter(new LightingColorFilter(PAPER, INK));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return result;
    }
}
