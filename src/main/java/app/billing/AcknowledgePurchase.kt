package app.billing

import app.media2.Companion

class AcknowledgePurchase(private val manager: BillingManager, private val purchaseParams: j4.a_2) {
    suspend fun invokeSuspend() {
        val billingClient = manager.billingClient
        // Throws IllegalArgumentException before any request is sent when no token was set.
        val purchaseToken = requireNotNull(purchaseParams.b) { "Purchase token must be set" }
        val acknowledgePurchaseParams = j4.b_2(0, 0)
        acknowledgePurchaseParams.c = purchaseToken
        val h = Companion(23)
        billingClient.a(acknowledgePurchaseParams, h)
    }
}
