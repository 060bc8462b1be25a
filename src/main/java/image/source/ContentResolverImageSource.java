/*
 * Reads image bytes for a Uri through a ContentResolver and never reports SVG, whatever the Uri
 * points to.
 */
package image.source;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ContentResolverImageSource implements ImageSource {

    public final ContentResolver resolver;
    public final Uri uri;

    public ContentResolverImageSource(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final boolean isSvg() {
        return false;
    }

    @Override
    public final InputStream openStream() throws FileNotFoundException {
        // Opens a new stream on each call, and a FileNotFoundException from the resolver
        // propagates when the Uri cannot be opened.
        return resolver.openInputStream(uri);
    }

    @Override
    public final String toString() {
        return "ContentResolverImageSource{" +
                "uri=" + uri +
                '}';
    }
}
