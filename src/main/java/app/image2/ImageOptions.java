/*
 * Holds the settings for one image load; callers fill in a mutable instance and call build, which
 * sets defaults and returns a copy. The copy has mode 1, which only makes toString list the size,
 * config and transform.
 */
package app.image2;

import android.graphics.Bitmap;

import media.size.ImageSize;
import transformation.BitmapTransformation;

public final class ImageOptions {
    public int mode;
    public Bitmap placeholder;
    public boolean fadeEnabled;
    public boolean skipCache;
    public ImageSize targetSize;
    public Bitmap.Config config;
    public BitmapTransformation postTransform;
    public boolean useTransition;

    public ImageOptions() {
        mode = 0;
    }

    /**
     * variant is ignored; this just delegates to the copy constructor.
     */
    public ImageOptions(final ImageOptions builder, final int variant) {
        this(builder);
    }

    public final ImageOptions build() {
        // A missing size becomes UNSPECIFIED and a missing config becomes ARGB_8888, and these
        // defaults are written into this builder too.
        if (this.targetSize == null) {
            this.targetSize = ImageSize.UNSPECIFIED;
        }
        if (this.config == null) {
            this.config = Bitmap.Config.ARGB_8888;
        }
        return new ImageOptions(this, 0);
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 1:
                return "ImageLoadingOptions{, targetSize=" + this.targetSize + ", config=" + this.config + ", postTransform=" + this.postTransform + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Copies every field except mode, which it sets to 1.
     */
    public ImageOptions(final ImageOptions other) {
        this.mode = 1;
        this.placeholder = other.placeholder;
        this.fadeEnabled = other.fadeEnabled;
        this.skipCache = other.skipCache;
        this.targetSize = other.targetSize;
        this.config = other.config;
        this.postTransform = other.postTransform;
        this.useTransition = other.useTransition;
    }
}
