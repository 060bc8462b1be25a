/*
 * A web view that can be torn down in three steps: stop loading, destroy the view, then mark its
 * destroyed flag.
 */
package app.ad;

import android.content.Context;

/** A session web view that tears itself down. */
public class AdViewCleanup extends WebViewModule {
    public AdViewCleanup(Context context) {
        super(context);
    }

    /** Stops loading and destroys the view. */
    public static void cleanUp(AdViewCleanup view) {
        view.stopLoading();
        view.destroy();
        // The flag is set after destroy, so a view marked destroyed has already been destroyed.
        view.destroyed = true;
    }
}
