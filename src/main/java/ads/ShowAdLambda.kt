/*
 * Asks the manager to load an interstitial for the activity and forwards load events to the
 * callback.
 */
package ads

import android.app.Activity

class ShowAdLambda(
    private val manager: AdsManager,
    private val activity: Activity,
    private val callback: (LoadEvent) -> Unit
    ) {

    suspend operator fun invoke() {
        manager.loadInterstitial2(activity, callback)
    }
}
