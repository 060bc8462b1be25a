/*
 * Click handler for the opacity panel's buttons. Action 0 pops the panel and posts its starting
 * lastAlpha, while any other action only pops.
 */
package editor;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public final class PanelClickHandler implements View.OnClickListener {
    public final int action;
    public final OpacityPanelFragment panel;

    public PanelClickHandler(OpacityPanelFragment panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                OpacityPanelFragment f = panel;
                f.requireFragmentManager().popBackStack();
                // Posted after the pop, the same order BackPressDispatcher kind 2 uses, so cancel
                // and back end the panel alike.
                EventBus.getDefault().post(new OpacityEvent(f.lastAlpha));
                break;
            default:
                panel.requireFragmentManager().popBackStack();
                break;
        }
    }
}
