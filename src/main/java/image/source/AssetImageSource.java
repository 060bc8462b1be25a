/*
 * Image source that reads a named file from the app's assets through AssetManager.
 */
package image.source;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetImageSource implements ImageSource {

    public final AssetManager assets;
    public final String fileName;

    public AssetImageSource(AssetManager assets, String fileName) {
        this.assets = assets;
        this.fileName = fileName;
    }

    @Override
    public final boolean isSvg() {
        // A case-insensitive suffix check without a dot, so "icon.SVG" counts as SVG and a null
        // name returns false.
        return fileName != null && fileName.toLowerCase().endsWith("svg");
    }

    @Override
    public final InputStream openStream() throws IOException {
        // Each call opens a new stream, which the caller must close.
        return assets.open(fileName);
    }

    @Override
    public final String toString() {
        return "AssetImageSource{" +
                "fileName='" + fileName + '\'' +
                '}';
    }
}
