// Stand-in for the AppLovin SDK's internal logger whose shrunk name the app's outlined log helpers call (not AppLovin's public API).
package com.applovin.impl.sdk;

public class t_2 {
    /** Logs message under tag. */
    public void a(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
