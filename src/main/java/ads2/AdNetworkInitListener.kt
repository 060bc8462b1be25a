/*
 * Logs the Audience Network SDK's initialization result message at debug level under the
 * FBAudienceNetwork tag.
 */
package ads2

import android.util.Log
import com.facebook.ads.AudienceNetworkAds

class AdNetworkInitListener : AudienceNetworkAds.InitListener {
    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        val message = result.message
        Log.d("FBAudienceNetwork", message)
    }

    companion object
}
