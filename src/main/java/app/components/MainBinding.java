/*
 * Holds references to the main screen's bottom bar texts, grouped as one nested object so one
 * object carries both. Nothing is looked up here; the caller passes the views in.
 */
package app.components;

import android.widget.TextView;

/** The main screen's views that DialogColorizer colours for kinds other than 0: the bottom bar's two texts. */
public final class MainBinding {
    public final BottomBar bottomBar;

    public MainBinding(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    /** The bottom bar's title and subtitle. */
    public static final class BottomBar {
        public final TextView titleText;
        public final TextView subtitleText;

        public BottomBar(TextView titleText, TextView subtitleText) {
            this.titleText = titleText;
            this.subtitleText = subtitleText;
        }
    }
}
