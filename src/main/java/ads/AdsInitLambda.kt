/*
 * Initializes Audience Network, only if it is not yet initialized, and then Mobile Ads, both using
 * the manager's context.
 */
package ads

import ads2.AdNetworkInitListener
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds

class AdsInitLambda(private val manager: AdsManager) {

    suspend operator fun invoke() {
        with(manager){
            with(AdNetworkInitListener.Companion) {
                // This check keeps repeated calls from rebuilding the settings.
                if (!AudienceNetworkAds.isInitialized(context)) {
                    AudienceNetworkAds.buildInitSettings(context)
                        .withInitListener(AdNetworkInitListener())
                        .initialize()
                }
            }
            try {
                // An UnsupportedOperationException thrown here is swallowed, so invoke still
                // returns normally.
                MobileAds.initialize(context, RequestConfigurationUpdater(manager))
            } catch (e: UnsupportedOperationException){}
        }
    }
}
