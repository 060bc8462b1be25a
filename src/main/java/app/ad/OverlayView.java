/*
 * Plain View that only remembers the AdLayout it belongs to, so handlers can reach the layout from
 * the view.
 */
package app.ad;

import android.content.Context;
import android.view.View;

/** The marker view of an AdLayout. */
public class OverlayView extends View {
    public final AdLayout layout;

    public OverlayView(AdLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }
}
