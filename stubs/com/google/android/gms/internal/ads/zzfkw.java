// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.internal.ads;

/** One reported signal-generation result; it records nothing here. */
public class zzfkw {
    public zzfkw zzc(String message) {
        return this;
    }

    public zzfkw zzg(boolean success) {
        return this;
    }

    public zzfkw zzh(Throwable throwable) {
        return this;
    }
}
