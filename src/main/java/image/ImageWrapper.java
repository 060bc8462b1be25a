/*
 * Lets a platform Image be used in try-with-resources: width, height and close go straight to the
 * wrapped image, which also stays reachable through the public field.
 */
package image;

import android.media.Image;

/**
 * An image acquired from an ImageReader; closing it gives the buffer back to the reader.
 */
public class ImageWrapper implements AutoCloseable {
    public final Image image;

    public ImageWrapper(Image image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public void close() {
        image.close();
    }
}
