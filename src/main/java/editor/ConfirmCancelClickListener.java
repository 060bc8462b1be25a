/*
 * Click handler for the crop bottom panel. Action 0 posts ConfirmEvent, any other action posts
 * DismissEvent, and both then pop the fragment's back stack.
 */
package editor;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public final class ConfirmCancelClickListener implements View.OnClickListener {
    public final int action;
    public final CropBottomPanelFragment fragment;

    public ConfirmCancelClickListener(CropBottomPanelFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The event goes out before the pop is requested; BackPressDispatcher kind 0 does
                // the opposite order.
                EventBus.getDefault().post(new ConfirmEvent());
                fragment.requireFragmentManager().popBackStack();
                break;
            default:
                EventBus.getDefault().post(new DismissEvent());
                fragment.requireFragmentManager().popBackStack();
        }
    }
}
