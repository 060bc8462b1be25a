/*
 * Static screen bounds read from the system display metrics; screenBounds returns the same
 * rectangle as fullScreenBounds.
 */
package app.ad;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/** Screen sizes for full-screen and regular ad containers. */
public class DisplayInfo {
    public static Rect fullScreenBounds() {
        // The system resources carry no app context, so these metrics ignore app-specific
        // configuration; each call builds a new Rect.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public static Rect screenBounds() {
        return fullScreenBounds();
    }
}
