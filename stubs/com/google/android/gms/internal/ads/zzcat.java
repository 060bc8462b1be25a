// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.internal.ads;

/** A signal request parcel. */
public class zzcat {
}
