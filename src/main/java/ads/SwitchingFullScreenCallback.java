/*
 * One FullScreenContentCallback serving three roles chosen by mode. In modes 0 (interstitial) and
 * 1 (rewarded), target is a Function1 and listener the AdsManager. In any other mode, target is a
 * mediation adapter and listener its MediationInterstitialListener. Because the fields are
 * Objects, each method casts them according to mode, and a constructor pairing that does not match
 * the mode fails with ClassCastException.
 */
package ads;

import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import kotlin.jvm.functions.Function1;

public final class SwitchingFullScreenCallback extends FullScreenContentCallback {
    // 0: interstitial ad, 1: rewarded ad, otherwise a mediation adapter and its listener
    public final int mode;
    /**
     * May be null in modes 0 and 1, in which case no events are delivered.
     */
    public final Object target;
    public final Object listener;

    public SwitchingFullScreenCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener mediationListener) {
        this.mode = 2;
        this.target = adapter;
        this.listener = mediationListener;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        LoadEvent loadEvent = LoadEvent.Dismissed;
        int i = this.mode;
        Object obj = this.target;
        // Modes 0 and 1 behave the same here: Dismissed goes to the function if there is one.
        switch (i) {
            case 0:
                String name = AdsManager.class.getName();
                Log.i(name, "onAdDismissedFullScreenContent()");
                Function1 function1 = (Function1) obj;
                if (function1 != null) {
                    function1.invoke(loadEvent);
                }
                return;
            case 1:
                Log.i(AdsManager.class.getName(), "onAdDismissedFullScreenContent()");
                Function1 function12 = (Function1) obj;
                if (function12 == null) {
                    return;
                }
                function12.invoke(loadEvent);
                return;
            default:
                ((MediationInterstitialListener) this.listener).onAdClosed((AbstractAdViewAdapter) obj);
                return;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        String formatStr;
        switch (this.mode) {
            case 0:
                formatStr = "onAdFailedToShowFullScreenContent() ";
                break;
            case 1:
                formatStr = "onAdFailedToShowFullScreenContent() ";
                break;
            // Show failures in mediation mode are neither logged nor forwarded.
            default:
                return;
        }
        Log.i(AdsManager.class.getName(), formatStr + adError);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        int i = this.mode;
        Object listener = this.listener;
        switch (i) {
            case 0:
                Log.i(AdsManager.class.getName(), "onAdShowedFullScreenContent()");
                ((AdsManager) listener).interstitialAd = null;
                return;
            case 1:
                Log.i(AdsManager.class.getName(), "onAdShowedFullScreenContent()");
                ((AdsManager) listener).rewardedAd = null;
                return;
            default:
                ((MediationInterstitialListener) listener).onAdOpened((AbstractAdViewAdapter) this.target);
                return;
        }
    }

    /**
     * AdsManager passes 0; any value other than 0 or 1 would send this function/manager pair down
     * the mediation casts.
     */
    public SwitchingFullScreenCallback(Function1 function1, AdsManager adsManager, int mode) {
        this.mode = mode;
        this.target = function1;
        this.listener = adsManager;
    }
}
