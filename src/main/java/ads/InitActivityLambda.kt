/*
 * Preloads an interstitial for the given activity through the manager.
 */
package ads

import android.app.Activity

class InitActivityLambda(
    private val manager: AdsManager,
    private val activity: Activity
    ) {

    suspend operator fun invoke() {
        manager.preloadInterstitial2(activity)
    }
}
