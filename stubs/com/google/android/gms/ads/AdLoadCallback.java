// Stand-in for Google Mobile Ads SDK (com.google.android.gms.ads, not served by any registry): no ad is ever served.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    /** Used by the ad formats' load(): the request ends with no fill. */
    public static void noFill(AdLoadCallback<?> callback) {
        LoadAdError.postNoFill(callback::onAdFailedToLoad);
    }
}
