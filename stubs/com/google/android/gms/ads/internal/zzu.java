// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.zzt;

/** The ads SDK service registry: c utilities, g the error reporter (it drops reports). */
public final class zzu {
    public static final zzu B = new zzu();

    public final zzt c = new zzt();
    public final ErrorReporter g = new ErrorReporter();

    public static final class ErrorReporter {
        public void zzv(Throwable throwable, String where) {
        }

        public void zzw(Throwable throwable, String where) {
        }
    }
}
