// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

/** Ads utilities; w gives the user agent (none here). */
public class zzt {
    public String w(Context context, String fallback) {
        return fallback;
    }
}
