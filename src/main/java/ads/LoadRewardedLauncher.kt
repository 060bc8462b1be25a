/*
 * Waits for the manager's initialized flag, then launches LoadRewardedLambda on the main
 * dispatcher, passing the activity and callback through unchanged.
 */
package ads

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoadRewardedLauncher(
    private val manager: AdsManager,
    private val activity: Activity,
    private val callback: (LoadEvent) -> Unit
) {
    suspend operator fun invoke() {
        with(manager) {
            // Spin until the manager has finished initializing.
            while(!initialized);
            // Here this@with is the manager, not the coroutine scope.
            GlobalScope.launch(Dispatchers.Main.immediate) { LoadRewardedLambda(this@with, activity, callback)() }
        }
    }
}
