/*
 * Handles the result of a rewarded ad load. A failure is reported, tracked and clears the
 * manager's ad. A success stores the ad, attaches its callbacks and shows it at once, unless the
 * user is a subscriber.
 */
package ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(
    private val callback: ((LoadEvent) -> Unit)?,
    private val manager: AdsManager,
    private val activity: Activity
    ): RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.i(AdsManager::class.java.name, "onAdFailedToLoad() $adError")
        // The callback may be null, in which case no one is notified.
        callback?.let { it(LoadEvent.FailedToLoad) }
        AdsManager.trackLoadFailure(manager, adError)
        manager.rewardedAd = null
    }

    override fun onAdLoaded(ad: RewardedAd) {
        Log.i(AdsManager::class.java.name, "onAdLoaded() ${ad.responseInfo}")
        // Loaded is reported before the subscriber check, so subscribers still receive it even
        // though no ad is shown.
        callback?.let { it(LoadEvent.Loaded) }
        with(manager) {
            if (subscriptionStatus.isSubscriber()) return
            this.rewardedAd = ad
            ad.fullScreenContentCallback = SwitchingFullScreenCallback(
                callback, this, 1
            )
            trackDisplay()
            trackers.getAnalytics("singular")?.logEvent(Bundle.EMPTY, "af_ad_display_rewarded")
            // The paid-event listener reports revenue against this specific ad.
            this.rewardedAd?.let { shown ->
                shown.setOnPaidEventListener { adValue ->
                    trackAdImpressionRevenue(shown, adValue)
                }
            }
            this.rewardedAd?.show(activity) { rewardItem -> onRewardEarned(rewardItem, callback) }
        }
    }
}
