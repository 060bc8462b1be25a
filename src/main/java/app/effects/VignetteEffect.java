/*
 * Copies the bitmap, then paints a radial gradient over the whole copy, centred on the middle and
 * reaching to the corners.
 */
package app.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import transformation.BitmapTransformation;

/**
 * Darkens the corners with a radial gradient, clear in the middle. Style 0 fades to black, any
 * other style fades to white. Draws on a mutable ARGB_8888 copy.
 */
public final class VignetteEffect implements BitmapTransformation {
    public final Context context;
    public final int style;

    public VignetteEffect(Context context, int style) {
        this.context = context;
        this.style = style;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        float cx = width / 2.0f;
        float cy = height / 2.0f;
        // The radius is half the diagonal, so the gradient's outer stop lands exactly on the
        // corners; for example, a 300x400 bitmap gives a radius of 250.
        float radius = (float) Math.sqrt(cx * cx + cy * cy);
        // A zero radius is returned unpainted, because RadialGradient rejects a radius that is not
        // positive.
        if (radius <= 0.0f) {
            return result;
        }
        // Both edge colours have alpha 0xC0, so the corners are tinted about 75% rather than fully
        // covered.
        int edge = this.style == 0 ? 0xC0000000 : 0xC0FFFFFF;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fully transparent out to 55% of the radius, then fading to the edge colour at the
        // corners.
        paint.setShader(new RadialGradient(cx, cy, radius, new int[]{0, 0, edge}, new float[]{0.0f, 0.55f, 1.0f}, Shader.TileMode.CLAMP));
        new Canvas(result).drawRect(0.0f, 0.0f, width, height, paint);
        return result;
    }
}
