package image.source;

import android.graphics.Typeface;

import java.io.InputStream;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class TypefaceImageSource implements ImageSource {

    public final String name;
    public final String path;
    /**
     * Holds a loaded font, not image bytes; openStream always returns null and toString returns
     * the name.
     */
    public final Typeface typeface;

    @Override
    public final boolean isSvg() {
        return false;
    }

    @Override
    public final InputStream openStream() {
        return null;
    }

    @Override
    public final String toString() {
        return name;
    }
}
