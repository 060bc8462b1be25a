// Stand-in for the Firestore logger whose shrunk name landed in this package (not Glide's API).
package com.bumptech.glide;

import android.util.Log;

public class c_2 {
    /** Debug log. */
    public static void c(String tag, String message) {
        Log.d(tag, message);
    }

    /** Log at level (1 debug, 2 warning) with a format string. */
    public static void e(int level, String tag, String format, Object... args) {
        String message = String.format(format, args);
        if (level >= 2) Log.w(tag, message); else Log.d(tag, message);
    }

    // The same shrunk name also holds the app's image-loader request listener (ImageLoadTask's
    // requestHandle): q when the load starts, then o with the decoded image or p with the failure.

    public void q() {
    }

    public void o(app.image.ImageSource loadedImage) {
    }

    public void p(Throwable e) {
    }

    /** The request was dropped before delivery (its task cancelled). */
    public void n() {
    }
}
