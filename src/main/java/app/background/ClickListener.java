/*
 * One listener class serves both selector buttons and picks its behaviour from action; either way
 * it pops the fragment back stack and then posts to EventBus. Action 0 posts a
 * BackgroundSelectedEvent with the fragment's default background, while any other value posts a
 * MultiTypeHolder built with the fragment and 17.
 */
package app.background;

import android.view.View;

import app.notification.MultiTypeHolder;

import org.greenrobot.eventbus.EventBus;

public final class ClickListener implements View.OnClickListener {
    public final int action;
    public final BackgroundSelectorFragment fragment;

    public ClickListener(BackgroundSelectorFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BackgroundSelectorFragment fragment = this.fragment;

        switch (action) {
            case 0:
                fragment.requireFragmentManager().popBackStack();
                EventBus.getDefault().post(new BackgroundSelectedEvent(fragment.defaultBackground));
                break;
            case 1:
            default:
                fragment.requireFragmentManager().popBackStack();
                EventBus.getDefault().post(new MultiTypeHolder(fragment, 17));
                break;
        }
    }
}
