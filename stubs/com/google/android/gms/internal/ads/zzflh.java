// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.internal.ads;

/** Reporter of zzfkw results; it sends nothing here. */
public class zzflh {
    public void zza(zzfkw result) {
    }

    public void zzh() {
    }
}
