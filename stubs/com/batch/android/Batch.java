// Stand-in for the Batch push SDK (not served): keeps the configuration and does nothing else; no push
// is ever received or shown.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;

public final class Batch {
    private static Config config;

    private Batch() {
    }

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    /**
     * Empty here, whereas Batch's onStart starts the SDK for the activity.
     */
    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    /** Push settings. */
    public static final class Push {
        private static boolean manualDisplay;

        private Push() {
        }

        public static void setManualDisplay(boolean manual) {
            manualDisplay = manual;
        }
    }
}
