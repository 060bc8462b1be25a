/*
 * Blocks until the manager reports that it is initialized, then launches InitActivityLambda on the
 * main dispatcher to preload an interstitial.
 */
package ads

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InitActivityLauncher(private val manager: AdsManager, private val activity: Activity) {

    suspend operator fun invoke() {
        with(manager) {
            // Spin until the manager has finished initializing.
            while(!initialized);
            // The launch is not awaited, so invoke returns before the preload runs to completion.
            GlobalScope.launch(Dispatchers.Main.immediate) { InitActivityLambda(this@with, activity)() }
        }
    }
}
