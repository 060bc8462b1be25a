// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

/** The ads SDK logger. */
public final class zzm {
    public static void d(String message) {
        Log.d("Ads", message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void g(String message) {
        Log.w("Ads", message);
    }
}
