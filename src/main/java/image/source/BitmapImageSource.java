/*
 * Wraps an already decoded Bitmap together with a label. It is never SVG and offers no stream, so
 * its pixels are reachable only through the bitmap field.
 */
package image.source;

import android.graphics.Bitmap;

import java.io.InputStream;

public final class BitmapImageSource implements ImageSource {

    public final Bitmap bitmap;
    public final String description;

    public BitmapImageSource(Bitmap bitmap, String description) {
        this.bitmap = bitmap;
        this.description = description;
    }

    @Override
    public final boolean isSvg() {
        return false;
    }

    @Override
    public final InputStream openStream() {
        // Bitmaps do not have streams.
        return null;
    }

    @Override
    public final String toString() {
        // Returns the description exactly as given, which can be null.
        return description;
    }
}
