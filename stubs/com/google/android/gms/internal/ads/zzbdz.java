// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.internal.ads;

/** Feature flags: zzhE enables query info generation, zzhJ reports errors through zzv. Both off. */
public final class zzbdz {
    public static final zzbdq zzhE = new zzbdq(Boolean.FALSE);
    public static final zzbdq zzhJ = new zzbdq(Boolean.FALSE);
}
