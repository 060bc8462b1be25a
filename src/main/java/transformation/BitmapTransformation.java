/*
 * Shared contract that lets single steps and chains nest inside each other.
 */
package transformation;

import android.graphics.Bitmap;

/** A filter step of the image pipeline: takes a bitmap and returns the transformed one. */
public interface BitmapTransformation {
    Bitmap transform(Bitmap bitmap);
}
