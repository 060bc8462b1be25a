// Stand-in for Google Mobile Ads SDK (com.google.android.gms.ads, not served by any registry): no ad is ever served.
package com.google.android.gms.ads.mediation.rtb;

/** Receives the bidding signals an adapter collected. */
public interface SignalCallbacks {
    /**
     * Success only; the SDK's callbacks also have a failure method.
     */
    void onSuccess(String signals);
}
