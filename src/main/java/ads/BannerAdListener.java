/*
 * Handles the banner's AdListener events: it logs each one, reports load failures to firebase
 * through AdsManager.trackLoadFailure, and sends singular events for impressions. It keeps the
 * manager, whose trackers it uses, and the banner view.
 */
package ads;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import app.analytics.Analytics;

public final class BannerAdListener extends AdListener {
    public final AdsManager manager;
    public final AdView adView;
    public final AdView bannerView;

    public BannerAdListener(AdView adView, AdsManager adsManager, AdView adView2) {
        this.manager = adsManager;
        this.bannerView = adView2;
        this.adView = adView;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        Log.i(AdsManager.class.getName(), "onAdClicked()");
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        Log.i(AdsManager.class.getName(), "onAdClosed()");
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i(AdsManager.class.getName(), "onAdFailedToLoad() " + loadAdError);
        AdsManager.trackLoadFailure(this.manager, loadAdError);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        Log.i(AdsManager.class.getName(), "onAdImpression()");
        AdsManager adsManager = this.manager;
        // One impression sends two singular events: the generic display event from trackDisplay
        // and the banner-specific one below.
        adsManager.trackDisplay();
        Analytics analytics = adsManager.trackers.getAnalytics("singular");
        if (analytics != null) {
            analytics.logEvent(Bundle.EMPTY, "af_ad_display_banner");
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        String info;
        String name = AdsManager.class.getName();
        BaseAdView adView = this.adView;
        ResponseInfo responseInfo;
        // The log shows "null" when the view or its response info is missing.
        if (adView != null && (responseInfo = adView.getResponseInfo()) != null) {
            info = responseInfo.toString();
        } else {
            info = null;
        }
        Log.i(name, "onAdLoaded() " + info);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdOpened() {
        Log.i(AdsManager.class.getName(), "onAdOpened()");
    }
}
