// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.content.Context;
import app.config.AdConfig;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzflh;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The signal generator: c its context, w the version info (b its string), r/s/t/u/v/x the extras it adds. */
public class zzab {
    public final AtomicBoolean E = new AtomicBoolean(false);
    public Context c;
    public boolean r;
    public boolean s;
    public String t = "";
    public String u = "";
    public final AtomicInteger v = new AtomicInteger();
    public VersionInfo w = new VersionInfo();
    public String x;

    public static final class VersionInfo {
        public String b = "";
    }

    /** The reporter for a request; none here. */
    public static zzflh a1(AdConfig config, zzcat request) {
        return null;
    }
}
