package image.source;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where an image is read from; some implementations return a null stream.
 */
public interface ImageSource {

    /**
     *
     * @return is this source an SVG image?
     */
    boolean isSvg();

    /**
     * Открывает поток с изображением
     * @return  поток с изображением
     * @throws IOException
     * @throws FileNotFoundException
     */
    InputStream openStream() throws IOException;

}
