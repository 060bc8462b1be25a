// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.internal.ads;

/** A feature flag with its default value. */
public class zzbdq {
    public final Object a;

    public zzbdq(Object defaultValue) {
        this.a = defaultValue;
    }
}
