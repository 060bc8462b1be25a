// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbdq;

/** Client flag access: d.c.zza(flag) gives the flag value (always its default here). */
public final class zzba {
    public static final zzba d = new zzba();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object zza(zzbdq flag) {
            return flag.a;
        }
    }
}
