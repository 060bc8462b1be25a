// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.internal.ads;

/** A future callback: zza on failure, zzb on success. */
public interface zzgea {
    void zza(Throwable throwable);

    void zzb(Object result);
}
