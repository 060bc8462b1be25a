/*
 * Streams a raw resource by its id from Resources and never reports SVG. The constructor takes the
 * id first and the Resources second.
 */
package image.source;

import android.content.res.Resources;

import java.io.InputStream;

public final class ResourceImageSource implements ImageSource {

    public final Resources resources;
    public final int resId;

    public ResourceImageSource(int resId, Resources resources) {
        this.resources = resources;
        this.resId = resId;
    }

    @Override
    public final boolean isSvg() {
        return false;
    }

    @Override
    public final InputStream openStream() {
        // openRawResource throws Resources.NotFoundException for an unknown id, and each call
        // returns a new stream.
        return resources.openRawResource(resId);
    }

    @Override
    public final String toString() {
        return "ResourceImageSource{" +
                "id=" + resId +
                '}';
    }

}
