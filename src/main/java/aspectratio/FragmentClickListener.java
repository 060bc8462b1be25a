/*
 * Click handler for the selector's two buttons. It first pops the fragment's back stack, then
 * posts an event on the default EventBus. Mode 0 posts RatioSelectedEvent carrying the fragment's
 * selectedRatio, which may be null; any other mode posts FragmentClosedEvent.
 */
package aspectratio;

import android.view.View;

import events.FragmentClosedEvent;

public final class FragmentClickListener implements View.OnClickListener {

    public final int mode;

    public final AspectRatioSelectorFragment fragment;

    public FragmentClickListener(AspectRatioSelectorFragment aspectRatioSelectorFragment, int mode) {
        this.mode = mode;
        this.fragment = aspectRatioSelectorFragment;
    }

    @Override
    public final void onClick(View view) {
        int clickMode = this.mode;
        AspectRatioSelectorFragment fragment = this.fragment;
        switch (clickMode) {
            case 0:
                // requireFragmentManager throws IllegalStateException if the fragment is no longer
                // attached.
                fragment.requireFragmentManager().popBackStack();
                org.greenrobot.eventbus.EventBus.getDefault().post(new RatioSelectedEvent(fragment.selectedRatio));
                return;
            default:
                fragment.requireFragmentManager().popBackStack();
                org.greenrobot.eventbus.EventBus.getDefault().post(new FragmentClosedEvent(fragment));
                return;
        }
    }
}
