/*
 * Receives the result of an interstitial that loadInterstitial2 loads on demand. It reports Loaded
 * or FailedToLoad to the caller's function. On success it stores the ad, attaches the mode-0
 * SwitchingFullScreenCallback and shows the ad straight away on the activity saved at request
 * time.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.functions.Function1;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Function1 callback;
    public final SwitchingFullScreenCallback fullScreenCallback;
    public final AdsManager manager;
    public final Activity activity;

    public InterstitialLoadCallback(Function1 function1, AdsManager adsManager, SwitchingFullScreenCallback fullScreenCallback, Activity activity) {
        this.callback = function1;
        this.manager = adsManager;
        this.fullScreenCallback = fullScreenCallback;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i(AdsManager.class.getName(), "onAdFailedToLoad() " + loadAdError);
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(LoadEvent.FailedToLoad);
        }
        AdsManager manager = this.manager;
        AdsManager.trackLoadFailure(manager, loadAdError);
        // A failed load leaves no ad held, so the next loadInterstitial2 takes the fresh-load
        // path.
        manager.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        StringBuilder sb = new StringBuilder("onAdLoaded() ");
        ResponseInfo responseInfo = ad.getResponseInfo();
        sb.append(responseInfo);
        Log.i(AdsManager.class.getName(), sb.toString());
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(LoadEvent.Loaded);
        }
        AdsManager manager = this.manager;
        // The subscription is checked again at arrival; a subscriber's ad is dropped even though
        // Loaded was already reported.
        if (!manager.subscriptionStatus.isSubscriber()) {
            manager.interstitialAd = ad;
            ad.setFullScreenContentCallback(this.fullScreenCallback);
            manager.showInterstitial(this.activity);
        }
    }
}
