// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.internal.ads;

/** Flags read with zze(); zze (signal reporting) is off. */
public final class zzbfm {
    public static final zzbfm zze = new zzbfm(Boolean.FALSE);

    private final Object value;

    public zzbfm(Object value) {
        this.value = value;
    }

    public Object zze() {
        return value;
    }
}
