/*
 * Waits for the manager's initialized flag, then starts a main-thread coroutine that loads a
 * banner into the given view.
 */
package ads

import com.google.android.gms.ads.AdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BannerLoadLauncher(private val manager: AdsManager, private val view: AdView) {
    suspend operator fun invoke() {
        with(manager) {
            // Spin until the manager has finished initializing.
            while(!initialized);
            // Main.immediate runs the load at once if the caller is already on the main thread.
            GlobalScope.launch(Dispatchers.Main.immediate) { LoadBannerLambda(this@with, view)() }
        }
    }
}
