/*
 * Receives the result of preloadInterstitial2. Both outcomes clear preloading so that a later
 * preload or load can proceed. On success for a non-subscriber it keeps the ad with a
 * FullScreenCallback. It shows the ad at once only if loadInterstitial2 asked for a show during
 * the wait, and clears that request first so the ad is shown once.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialPreloadCallback extends InterstitialAdLoadCallback {
    public final AdsManager manager;
    public final Activity activity;

    public InterstitialPreloadCallback(AdsManager adsManager, Activity activity) {
        super();
        this.manager = adsManager;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i(AdsManager.class.getName(), "onAdFailedToLoad() " + loadAdError);
        AdsManager manager = this.manager;
        AdsManager.trackLoadFailure(manager, loadAdError);
        manager.preloading = false;
        manager.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        Log.i(AdsManager.class.getName(), "onAdLoaded() " + ad.getResponseInfo());
        AdsManager manager = this.manager;
        // Cleared before the subscriber check, so a discarded ad does not leave preloading stuck
        // at true.
        manager.preloading = false;
        if (!manager.subscriptionStatus.isSubscriber()) {
            manager.interstitialAd = ad;
            ad.setFullScreenContentCallback(new FullScreenCallback(manager));
            if (manager.showWhenLoaded) {
                manager.showWhenLoaded = false;
                Log.i(AdsManager.class.getName(), "preloadInterstitial() show preloaded ad");
                manager.showInterstitial(this.activity);
            }
        }
    }
}
