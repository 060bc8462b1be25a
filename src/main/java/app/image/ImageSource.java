package app.image;

/**
 * Minimal size contract implemented by both the bitmap and picture sources.
 */
public interface ImageSource {
    int getHeight();

    int getWidth();
}
