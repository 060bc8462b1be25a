/*
 * Adapts an Android Bitmap to ImageSource. Width and height are read from the bitmap on each call,
 * with nothing cached.
 */
package app.image;

import android.graphics.Bitmap;

public final class BitmapSource implements ImageSource {
    public final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override // app.image.ImageSource
    public final int getWidth() {
        return this.bitmap.getWidth();
    }

    @Override // app.image.ImageSource
    public final int getHeight() {
        return this.bitmap.getHeight();
    }
}
