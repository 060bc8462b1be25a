/*
 * Back-press callback, enabled from construction, that takes over back handling by posting a
 * SaveEvent with its two stored flags and true as the third argument.
 */
package editor;

import androidx.activity.OnBackPressedCallback;
import org.greenrobot.eventbus.EventBus;

public final class BackPressEnabler extends OnBackPressedCallback {
    public final boolean flagOne;
    public final boolean flagTwo;

    public BackPressEnabler(boolean flagOne, boolean flagTwo) {
        super(true);
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public final void handleOnBackPressed() {
        EventBus.getDefault().post(new SaveEvent(this.flagOne, this.flagTwo, true));
    }
}
