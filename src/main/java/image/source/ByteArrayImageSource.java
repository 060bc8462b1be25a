/*
 * Serves an in-memory byte array as an image stream and never reports SVG.
 */
package image.source;

import java.io.ByteArrayInputStream;
import java.io.InputStream;


public final class ByteArrayImageSource implements ImageSource {

    public final byte[] data;

    public ByteArrayImageSource(byte[] data) {
        this.data = data;
    }

    @Override
    public final boolean isSvg() {
        return false;
    }

    @Override
    public final InputStream openStream() {
        // Each call returns a fresh stream over the same array, so the data can be read again.
        return new ByteArrayInputStream(data);
    }

    @Override
    public final String toString() {
        // data.length throws NullPointerException if the source was built with a null array.
        return "ByteArrayImageSource{" +
                "bufSize=" + data.length +
                '}';
    }
}
