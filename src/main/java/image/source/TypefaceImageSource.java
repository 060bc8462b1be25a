/*
 * Carries a font's name, path and loaded Typeface as an image source. It never reports SVG and
 * provides no stream.
 */
package image.source;

import android.graphics.Typeface;

import java.io.InputStream;

public final class TypefaceImageSource implements ImageSource {

    public final String name;
    public final String path;
    public final Typeface typeface;

    public TypefaceImageSource(String name, String path, Typeface typeface) {
        this.name = name;
        this.path = path;
        this.typeface = typeface;
    }

    @Override
    public final boolean isSvg() {
        return false;
    }

    @Override
    public final InputStream openStream() {
        // Always returns null, so callers must check for null before reading.
        return null;
    }

    @Override
    public final String toString() {
        // Shows only the name.
        return name;
    }
}
