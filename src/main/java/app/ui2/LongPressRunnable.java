/*
 * A Runnable bound to a TouchOwner that does one of two jobs depending on kind. Kind 0 asks the
 * source view's parent to stop intercepting touches. Any other kind clears the owner's callbacks
 * and tries to start forwarding.
 */
package app.ui2;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class LongPressRunnable implements Runnable {
    public final int kind;
    public final TouchOwner owner;

    public LongPressRunnable(TouchOwner toolbarWidgetWrapper, int i) {
        this.kind = i;
        this.owner = toolbarWidgetWrapper;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewParent parent = this.owner.sourceView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            default:
                TouchOwner manager = this.owner;
                manager.clearCallbacks();
                View view = manager.sourceView;
                // Continues only for an enabled view that is not long-clickable and only when
                // startForwarding returns true. clearCallbacks has already run in every case.
                if (view.isEnabled() && !view.isLongClickable() && manager.startForwarding()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Send a cancel event so the source view drops its own touch handling.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    obtain.recycle();
                    // forwarding becomes true only after the source view has processed the cancel
                    // event and the event has been recycled.
                    manager.forwarding = true;
                    return;
                }
                return;
        }
    }
}
