/*
 * Reads all pixels into one array and shifts each pixel's red, green and blue by one shared random
 * amount. It clamps each channel to 0..255, then writes the array into a new bitmap of the same
 * size, so the input bitmap is only read.
 */
package app.effects;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

import transformation.BitmapTransformation;

/**
 * Film grain: adds the same random brightness offset to the three channels of each pixel. The
 * seed is fixed, so the same picture always gets the same grain. Strength 0 is the default light
 * grain; each step up adds more. Returns a new ARGB_8888 bitmap.
 */
public final class GrainEffect implements BitmapTransformation {
    public final Context context;
    public final int strength;

    public GrainEffect(Context context, int strength) {
        this.context = context;
        this.strength = strength;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Sets the spread for each strength: 0 or any negative value gives ±24, 1 gives ±40, and 2
        // gives ±56.
        int amount = 24 + 16 * Math.max(0, this.strength);
        // The fixed seed makes the sequence of offsets repeat for every call.
        Random random = new Random(42L);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // nextInt(2*amount+1) returns 0..2*amount, so n lies in -amount..amount; for example,
            // with amount 24, n runs from -24 to 24.
            int n = random.nextInt(amount * 2 + 1) - amount;
            int r = Math.min(255, Math.max(0, ((c >> 16) & 255) + n));
            int g = Math.min(255, Math.max(0, ((c >> 8) & 255) + n));
            int b = Math.min(255, Math.max(0, (c & 255) + n));
            // The alpha bits are kept unchanged, and only RGB gets the grain.
            pixels[i] = (c & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
