// Stand-in for a shrunk SDK's activity start/stop hook (called by BaseActivity from onStart/onStop, next to
// Batch's own hooks); the SDK is not identified, so these do nothing.
package app.view;

import android.app.Activity;

public final class l1_2 {
    private l1_2() {}

    /** Activity started. */
    public static void q(Activity activity) {}

    /** Activity stopped. */
    public static void s(Activity activity) {}
}
