/*
 * Adapts an Android Picture to ImageSource. Width and height come from the Picture's own
 * dimensions on each call, with no caching.
 */
package app.image;

import android.graphics.Picture;

public final class PictureSource implements ImageSource {
    public final Picture picture;

    public PictureSource(Picture picture) {
        this.picture = picture;
    }

    @Override // app.image.ImageSource
    public final int getWidth() {
        return this.picture.getWidth();
    }

    @Override // app.image.ImageSource
    public final int getHeight() {
        return this.picture.getHeight();
    }
}
