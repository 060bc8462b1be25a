/*
 * Returns the same instance it receives, so recycling the result also recycles the input.
 */
package app.transform;

import android.graphics.Bitmap;

import transformation.BitmapTransformation;

/** The "no filter" entry: hands the bitmap back unchanged. */
public final class IdentityTransformation implements BitmapTransformation {
    @Override
    public final Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }
}
