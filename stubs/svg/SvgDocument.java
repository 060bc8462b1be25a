// Stands in for AndroidSVG (com.caverock.androidsvg.SVG), which is not on the offline class path: parses nothing and renders an empty picture.
package svg;

import android.graphics.Picture;

import java.io.InputStream;

public final class SvgDocument {
    private SvgDocument() {
    }

    /** SVG.getFromInputStream: the document read from stream (here always an empty one). */
    public static SvgDocument parse(InputStream stream) {
        return new SvgDocument();
    }

    /** SVG.renderToPicture(width, height): an empty picture of that size. */
    public Picture renderToPicture(int width, int height) {
        Picture picture = new Picture();
        picture.beginRecording(width, height);
        picture.endRecording();
        return picture;
    }

    /** SVG.renderToPicture(): an empty picture. */
    public Picture renderToPicture() {
        Picture picture = new Picture();
        picture.beginRecording(0, 0);
        picture.endRecording();
        return picture;
    }
}
