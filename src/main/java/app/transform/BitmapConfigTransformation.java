/*
 * Returns the input untouched when it already has the target config and is mutable. Otherwise it
 * returns a new mutable copy in that config and leaves the original for the caller to keep or
 * recycle.
 */
package app.transform;

import android.graphics.Bitmap;

import transformation.BitmapTransformation;

/**
 * Converts the bitmap to [config] (for example RGB_565, which drops alpha) as a mutable copy, so
 * the in-place filters that follow can draw on it. A bitmap already in that config and mutable is
 * returned as is.
 */
public final class BitmapConfigTransformation implements BitmapTransformation {
    public final Bitmap.Config config;

    public BitmapConfigTransformation(Bitmap.Config config) {
        this.config = config;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        // Both checks are needed: a mutable bitmap of another config, or an immutable one of the
        // same config, is still copied.
        if (bitmap.getConfig() == config && bitmap.isMutable()) {
            return bitmap;
        }
        return bitmap.copy(config, true);
    }
}
