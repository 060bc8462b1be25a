// Stand-in for Firebase Analytics' (play-services-measurement, not served) log: h is its warning level, written to logcat.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfp {
    public final Level h = new Level();

    public static class Level {
        public void d(String message, Object value) {
            Log.w("FA", message + ": " + value);
        }
    }
}
