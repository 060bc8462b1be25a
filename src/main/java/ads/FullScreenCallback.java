/*
 * Full-screen callback that InterstitialPreloadCallback attaches to preloaded interstitials. It
 * only logs, except that when the ad starts showing it clears manager.interstitialAd. That keeps
 * the used ad from being shown again and lets preloadInterstitial2 start a new load.
 * loadInterstitial2 replaces it with a SwitchingFullScreenCallback when it shows a preloaded ad.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final AdsManager manager;

    public FullScreenCallback(AdsManager adsManager) {
        this.manager = adsManager;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        Log.i(AdsManager.class.getName(), "onAdDismissedFullScreenContent()");
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.i(AdsManager.class.getName(), "onAdFailedToShowFullScreenContent() " + adError);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        Log.i(AdsManager.class.getName(), "onAdShowedFullScreenContent()");
        this.manager.interstitialAd = null;
    }
}
