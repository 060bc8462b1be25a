/*
 * Plain holder of an ad's overlay view, its container and a display density that defaults to 1.
 */
package app.ad;

import android.view.View;

/** An ad's layout in a container; overlayView is the small marker view added at its bottom left. */
public class AdLayout {
    public View overlayView;
    public float density = 1f;
    public AdContainer container;
}
