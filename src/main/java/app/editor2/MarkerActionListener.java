/*
 * Click listener that posts a DrawerEvent to the default EventBus each time its view is clicked.
 * The mode chooses between two branches that send the same kind of event.
 */
package app.editor2;

import android.view.View;

import app.events.DrawerEvent;
import editor.CameraTopPanelFragment;

public final class MarkerActionListener implements View.OnClickListener {
    public final int mode;

    public MarkerActionListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A new event is built for every click, so each post carries its own instance.
        DrawerEvent event = new DrawerEvent();
        // Both branches post a DrawerEvent, so the event sent does not
        // depend on mode.
        switch (this.mode) {
            case 0:
                SocialFragment.Companion socialCompanion = SocialFragment.Companion;
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            default:
                CameraTopPanelFragment.Companion panelCompanion = CameraTopPanelFragment.Companion;
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
        }
    }
}
