// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;

/** A generated signal: a query info, b the request JSON, d extras. */
public class zzap {
    public String a;
    public String b;
    public Bundle d;
}
