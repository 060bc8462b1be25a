/*
 * Copies a bitmap onto a filled background as one transformation step. transform allocates a
 * same-sized output, paints color over all of it, then draws the input on top, leaving the input
 * untouched.
 */
package app.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import transformation.BitmapTransformation;

/**
 * Lays the bitmap over a solid background of [color]: the parts a previous step made transparent
 * (see filter.ChannelFilter) show the colour. The result is a new opaque ARGB_8888 bitmap.
 */
public final class ColorTransformation implements BitmapTransformation {
    public final int color;

    public ColorTransformation(int color) {
        this.color = color;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        // A null paint draws with default source-over blending, so each pixel covers the colour by
        // its alpha and fully transparent pixels leave it showing.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        return result;
    }
}
