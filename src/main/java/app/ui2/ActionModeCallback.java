/*
 * An animation listener for the ActionBarContextView held in target. Start calls the view's static
 * a hook and clears dismissed, cancel sets dismissed, and end runs its follow-up only if no cancel
 * has arrived since the last start.
 */
package app.ui2;

import androidx.appcompat.widget.ActionBarContextView;

import app.view.ViewAnimatorListener;

public final class ActionModeCallback implements ViewAnimatorListener {
    public boolean dismissed;
    public int position;
    public Object target;

    @Override
    public final void onAnimationCancel() {
        this.dismissed = true;
    }

    @Override
    public final void onAnimationStart() {
        ActionBarContextView.a((ActionBarContextView) this.target);
        this.dismissed = false;
    }

    @Override
    public final void onAnimationEnd() {
        if (this.dismissed) {
            return;
        }
        // target must be an ActionBarContextView, or this cast and the one in onAnimationStart
        // throw. h_3 is cleared before b is called with the stored position.
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.target;
        actionBarContextView.h_3 = null;
        ActionBarContextView.b(actionBarContextView, this.position);
    }
}
