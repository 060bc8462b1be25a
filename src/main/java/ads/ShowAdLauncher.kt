/*
 * Waits for the manager's initialized flag, then launches ShowAdLambda on the main dispatcher to
 * load an interstitial.
 */
package ads

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShowAdLauncher(
    private val manager: AdsManager,
    private val activity: Activity,
    private val callback: (LoadEvent) -> Unit
) {
    suspend operator fun invoke() {
        with(manager) {
            // Spin until the manager has finished initializing.
            while(!initialized);
            // The launched job is neither kept nor awaited, so invoke returns before the load
            // finishes.
            GlobalScope.launch(Dispatchers.Main.immediate) { ShowAdLambda(this@with, activity, callback)() }
        }
    }
}
