/*
 * Base of a touch forwarder: it keeps the source view and a forwarding flag, and leaves clearing
 * callbacks and starting to forward to subclasses.
 */
package app.ui2;

import android.view.View;

/** Forwards touches from a source view to a popup: LongPressRunnable stops the parent's intercepting and starts forwarding on a long press. */
public abstract class TouchOwner {
    public View sourceView;
    public boolean forwarding;

    /** Takes back the pending long-press and intercept runnables. */
    public abstract void clearCallbacks();

    /** Starts forwarding; false when the popup can't take the touches. */
    public abstract boolean startForwarding();
}
