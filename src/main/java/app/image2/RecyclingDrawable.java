package app.image2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Bitmap drawable that keeps a weak reference to its load task
 */
public final class RecyclingDrawable extends BitmapDrawable {
    /**
     * Weak, so the drawable does not keep a finished task alive. onPostExecute compares it with
     * the task to decide whether the view is still its own.
     */
    public final WeakReference<ImageLoadTask> taskRef;

    public RecyclingDrawable(Resources res, Bitmap bitmap, ImageLoadTask task) {
        super(res, bitmap);
        taskRef = new WeakReference<ImageLoadTask>(task);
    }
}
