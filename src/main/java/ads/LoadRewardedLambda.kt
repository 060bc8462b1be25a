/*
 * Asks the manager to load a rewarded ad for the activity and reports load events to the callback.
 */
package ads

import android.app.Activity

class LoadRewardedLambda(
    private val manager: AdsManager,
    private val activity: Activity,
    private val callback: (LoadEvent) -> Unit
    ) {

    suspend operator fun invoke() {
        manager.loadRewarded2(activity, callback)
    }
}
