// Stand-in for the AppLovin SDK's internal static debug log whose shrunk name the app's outlined log helpers call (not AppLovin's public API).
package com.applovin.impl;

public final class kc_2 {
    /** Debug log of message under tag. */
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
