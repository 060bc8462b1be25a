/*
 * Outcome of one load: either error is set, or result holds the image, which may be null.
 */
package app.image2;

import app.image.ImageSource;

public final class TaskResult {
    public Throwable error;
    public ImageSource result;

    public TaskResult(ImageSource bitmapSource) {
        this.result = bitmapSource;
    }

    public TaskResult() {
    }
}
