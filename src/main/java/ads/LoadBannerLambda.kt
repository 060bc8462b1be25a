/*
 * Hands a banner load into the given view to the manager.
 */
package ads

import com.google.android.gms.ads.AdView

class LoadBannerLambda(private val manager: AdsManager, private val view: AdView) {
    suspend operator fun invoke() {
        manager.loadBanner2(view)
    }
}
