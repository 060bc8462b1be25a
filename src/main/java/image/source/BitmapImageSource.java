package image.source;

import android.graphics.Bitmap;

import java.io.InputStream;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class BitmapImageSource implements ImageSource {

    /**
     * The pixels are only available here, since openStream always returns null.
     */
    public final Bitmap bitmap;
    public final String description;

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
        // Returns the description as given, which may be null.
        return description;
    }
}
