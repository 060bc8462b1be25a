/*
 * Loads and shows banner, interstitial and rewarded ads for users who are not subscribers. Each
 * load method first checks the billing subscriber flag. If the SDK is not yet initialized, it
 * hands the request to a coroutine launcher; otherwise it builds an AdRequest and passes a
 * callback object from this package to the SDK loader. Those callbacks write back into the shared
 * fields interstitialAd, rewardedAd, preloading and showWhenLoaded, and together these fields
 * carry the state between preloading, loading and showing. Analytics events go to named trackers
 * from the registry and are skipped when that tracker is absent.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.analytics.Analytics;
import app.analytics.AnalyticsRegistry;
import app.billing2.BillingRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import mobi.cylerix.gpstimecamera.R;

public final class AdsManager {
    /** Set on the main thread once MobileAds is initialized; the launchers wait for it on other threads. */
    public volatile boolean initialized;
    /**
     * Holds a loaded interstitial until it starts showing; the full-screen callbacks set it back
     * to null then, so non-null means a ready, unshown ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Nothing in this class assigns it; SwitchingFullScreenCallback in mode 1 clears it when a
     * rewarded ad starts showing.
     */
    public RewardedAd rewardedAd;
    /**
     * The banner view attached by the last initialized loadBanner2 call; the next such call hides
     * the previous banner and destroys it if it is a different view.
     */
    public AdView bannerView;
    public final Context context;
    public final AnalyticsRegistry trackers;
    public final BillingRepository subscriptionStatus;
    /**
     * True from the moment preloadInterstitial2 issues an SDK load until
     * InterstitialPreloadCallback gets success or failure; while it is true, loadInterstitial2
     * starts no second load.
     */
    public boolean preloading;
    /**
     * Set by loadInterstitial2 so that a preload still in flight shows its ad on arrival; cleared
     * by preloadInterstitial2 and just before that preloaded show.
     */
    public boolean showWhenLoaded;

    /**
     * Starts false, is reset to false at the start of each rewarded load, and in this class
     * becomes true only in onRewardEarned.
     */
    public final MutableLiveData<Boolean> hasAdsSupport;
    /** True while a full-screen dialog (such as the photo details) is shown over the app. */
    public final MutableLiveData<Boolean> dialogShown = new MutableLiveData<>(Boolean.FALSE);

    /**
     * Initialization is launched on the IO dispatcher in the global scope, so the constructor
     * returns at once and every load method has to handle initialized still being false.
     */
    public AdsManager(Context context, AnalyticsRegistry trackerRegistry, BillingRepository subscriptionStatus) {
        hasAdsSupport = new MutableLiveData<>(Boolean.FALSE);
        this.context = context;
        this.trackers = trackerRegistry;
        this.subscriptionStatus = subscriptionStatus;
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new AdsInitLambda(this).invoke(cont));

    }

    /**
     * Shared by the banner and interstitial listeners to report a load error as an
     * ad_failed_to_load event carrying the error's string form; it does nothing when no firebase
     * tracker is registered.
     */
    public static final void trackLoadFailure(AdsManager manager, LoadAdError loadAdError) {
        Analytics firebase = manager.trackers.getAnalytics("firebase");
        if (firebase != null) {
            Bundle bundle = new Bundle();
            bundle.putString("adError", loadAdError.toString());
            Unit unit = Unit.INSTANCE;
            firebase.logEvent(bundle, "ad_failed_to_load");
        }
    }

    /** Reports the revenue of one paid rewarded-ad impression to the firebase tracker. */
    public final void trackAdImpressionRevenue(RewardedAd ad, AdValue adValue) {
        Analytics firebase = this.trackers.getAnalytics("firebase");
        if (firebase != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ad_format", "rewarded");
            bundle.putString("currency", adValue.getCurrencyCode());
            // The SDK reports micros, so 1,500,000 micros becomes a value of 1.5 in the ad's
            // currency.
            bundle.putDouble("value", adValue.getValueMicros() / 1000000.0d);
            firebase.logEvent(bundle, "ad_impression");
        }
    }

    /** The user watched the rewarded ad to the end: the reward flag becomes true. */
    public final void onRewardEarned(RewardItem rewardItem, Function1 callback) {
        Log.i(AdsManager.class.getName(), "onUserEarnedReward() " + rewardItem.getType() + " " + rewardItem.getAmount());
        this.hasAdsSupport.setValue(Boolean.TRUE);
    }

    /**
     * Generic display event sent to the singular tracker; banner impressions and interstitial
     * shows each send it and then add their own format-specific event.
     */
    public final void trackDisplay() {
        Analytics analytics = this.trackers.getAnalytics("singular");
        if (analytics != null) {
            analytics.logEvent(Bundle.EMPTY, "af_ad_display");
        }
    }

    /**
     * Subscribers get the given banner hidden and nothing loaded. Before initialization, the
     * request is handed to BannerLoadLauncher on the Default dispatcher. Otherwise the new view
     * replaces the stored banner and starts loading.
     */
    public final void loadBanner2(AdView adView) {
        BillingRepository billing = this.subscriptionStatus;
        if (billing.isSubscriber()) {
            if (adView != null) {
                // 8 is View.GONE, so a subscriber's banner takes up no layout space.
                adView.setVisibility(8);
                return;
            }
            return;
        }
        if (this.initialized) {
            Log.i(AdsManager.class.getName(), "loadBanner() hasAdsSupport:true isInitialized:" + this.initialized + " isSubscriber:" + billing.isSubscriber());
            Log.i(AdsManager.class.getName(), "destroyBanner()");
            AdView oldBanner = this.bannerView;
            if (oldBanner != null) {
                oldBanner.setVisibility(8);
                // The same AdView can be passed again on a later call, and destroying it here
                // would break the view that is about to load.
                if (oldBanner != adView) {
                    oldBanner.destroy();
                }
            }
            this.bannerView = adView;
            if (adView != null) {
                // 0 is View.VISIBLE; this reverses a GONE set by an earlier call on the same view.
                adView.setVisibility(0);
                adView.setAdListener(new BannerAdListener(adView, this, adView));
                AdRequest.Builder builder = new AdRequest.Builder();
                adView.loadAd(builder.build());
                return;
            }
            return;
        }
        // Same view passed on, so the deferred load targets the banner the caller asked for.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, cont) -> new BannerLoadLauncher(this, adView).invoke(cont));
    }

    /**
     * After initialization there are three paths. If a preload is in flight, the method only sets
     * showWhenLoaded and leaves the show to InterstitialPreloadCallback. If a preloaded ad is
     * ready, it takes over the ad's callback and shows it. Otherwise it loads now and
     * InterstitialLoadCallback shows the ad when it arrives. function1 receives LoadEvent values.
     */
    public final void loadInterstitial2(Activity activity, Function1 function1) {
        Log.i(AdsManager.class.getName(), "loadInterstitial() hasAdsSupport:true isInitialized:" + this.initialized);
        if (this.subscriptionStatus.isSubscriber()) {
            return;
        }
        if (!this.initialized) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, cont) -> new ShowAdLauncher(this, activity, function1).invoke(cont));
            return;
        }
        // Set before the preloading check, so a preload in flight sees it when its result arrives.
        this.showWhenLoaded = true;
        if (this.preloading) {
            Log.i(AdsManager.class.getName(), "loadInterstitial() wait and show preloaded ad");
            return;
        }
        // Mode 0 sends Dismissed to function1 and clears interstitialAd when the show starts; it
        // replaces the FullScreenCallback that the preload attached.
        SwitchingFullScreenCallback switching = new SwitchingFullScreenCallback(function1, this, 0);
        if (this.interstitialAd != null) {
            Log.i(AdsManager.class.getName(), "loadInterstitial() preloaded ad is available to show");
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(switching);
            }
            showInterstitial(activity);
            return;
        }
        Log.i(AdsManager.class.getName(), "loadInterstitial() " + activity);
        // With a null activity nothing is requested and function1 gets no event.
        if (activity != null) {
            if (function1 != null) {
                function1.invoke(LoadEvent.Requested);
            }
            Context context = this.context;
            String adUnitId = context.getString(R.string.unit_interstitial_id);
            AdRequest.Builder builder = new AdRequest.Builder();
            InterstitialAd.load(activity, adUnitId, builder.build(), new InterstitialLoadCallback(function1, this, switching, activity));
        }
    }

    /**
     * The reward flag is reset before the subscriber check, so subscribers also see false. Before
     * initialization the call is handed to LoadRewardedLauncher; otherwise RewardedLoadCallback
     * receives the result with the same callback and activity.
     */
    public final void loadRewarded2(Activity activity, Function1 callback) {
        String name = AdsManager.class.getName();
        String observer;
        observer = "loadRewarded() hasAdsSupport:true isInitialized:" + this.initialized;
        Log.i(name, observer);
        this.hasAdsSupport.setValue(Boolean.FALSE);

        if (this.subscriptionStatus.isSubscriber()) {
            return;
        }
        if (!this.initialized) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, cont) -> new LoadRewardedLauncher(this, activity, callback).invoke(cont));
        } else {
            Log.i(AdsManager.class.getName(), "loadRewarded() " + activity);
            if (activity != null) {
                if (callback != null) {
                    callback.invoke(LoadEvent.Requested);
                }
                String adUnitId = this.context.getString(R.string.unit_rewarded_id);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                RewardedAd.load(activity, adUnitId, adRequest, new RewardedLoadCallback(callback, this, activity));
            }
        }
    }

    /**
     * Returns without doing anything while a preload runs or an ad is already held. Otherwise it
     * clears both flags, which drops any earlier show request, and then issues a load whose result
     * goes to InterstitialPreloadCallback.
     */
    public final void preloadInterstitial2(final Activity activity) {
        Log.i(AdsManager.class.getName(), "preloadInterstitial() hasAdsSupport:true isInitialized:" + this.initialized);
        if (this.preloading || this.interstitialAd != null) {
            Log.i(AdsManager.class.getName(), "preloadInterstitial() is already preloading or is loaded");
            return;
        }
        this.showWhenLoaded = false;
        this.preloading = false;
        if (this.subscriptionStatus.isSubscriber()) {
            return;
        }
        if (!this.initialized) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, cont) -> new InitActivityLauncher(this, activity).invoke(cont));
        } else {
            Log.i(AdsManager.class.getName(), "preloadInterstitial() " + activity);
            if (activity != null) {
                // Set only when a load is really issued; a null activity leaves it false, so a
                // later call can try again.
                this.preloading = true;
                String adUnitId = this.context.getString(R.string.unit_interstitial_id);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialPreloadCallback(this, activity));
            }
        }
    }

    /**
     * Both display events are logged before the activity and ad checks, so they are counted even
     * when nothing is shown.
     */
    public final void showInterstitial(Activity activity) {
        trackDisplay();
        Analytics analytics = this.trackers.getAnalytics("singular");
        if (analytics != null) {
            analytics.logEvent(Bundle.EMPTY, "af_ad_display_interstitial");
        }
        if (activity != null) {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        }
    }
}
