package app.editor2;

import android.view.View;

import app.model2.MarkerActionEvent;
import editor.CameraTopPanelFragment;
import editor.CameraTopPanelFragmentCompanion;

public final class MarkerActionListener implements View.OnClickListener {
    public final int mode;

    public MarkerActionListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MarkerActionEvent event = MarkerActionEvent.INSTANCE;
        // Both branches post the same MarkerActionEvent singleton, so the event sent does not
        // depend on mode.
        switch (this.mode) {
            case 0:
                SocialFragmentCompanion socialCompanion = SocialFragment.Companion;
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            default:
                CameraTopPanelFragmentCompanion panelCompanion = CameraTopPanelFragment.Companion;
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
        }
    }
}
