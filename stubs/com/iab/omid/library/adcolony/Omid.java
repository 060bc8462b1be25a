// Stand-in for the IAB Open Measurement SDK as bundled with AdColony (not served): activation does nothing.
package com.iab.omid.library.adcolony;

import android.content.Context;

public final class Omid {
    private static boolean active;

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
