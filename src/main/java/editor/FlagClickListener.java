/*
 * Click handler that posts a SaveEvent carrying its two stored flags and true, the same event
 * BackPressEnabler posts on a back press.
 */
package editor;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public final class FlagClickListener implements View.OnClickListener {
    public final boolean flagOne;
    public final boolean flagTwo;

    public FlagClickListener(boolean flagOne, boolean flagTwo) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new SaveEvent(this.flagOne, this.flagTwo, true));
    }
}
