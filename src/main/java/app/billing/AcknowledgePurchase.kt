/*
 * Acknowledges one purchase with Play Billing. The params builder is only built when the call
 * runs, and the result is only logged under the manager's tag, so a failed acknowledgement is not
 * retried.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener

class AcknowledgePurchase(private val manager: BillingManager, private val purchaseParams: AcknowledgePurchaseParams.Builder) {
    suspend fun invokeSuspend() {
        val billingClient = manager.billingClient
        val acknowledgePurchaseParams = purchaseParams.build()
        val h = AcknowledgePurchaseResponseListener { Log.d(BillingManager.TAG, "acknowledgePurchase() result: $it") }
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, h)
    }
}
