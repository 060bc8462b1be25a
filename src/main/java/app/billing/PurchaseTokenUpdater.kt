/*
 * Forwards the product ids and purchase token of the first purchase in the list to
 * BillingRepository.updatePurchase for the listener's repository. A null or empty list, or a
 * missing listener, does nothing.
 */
package app.billing

import app.billing2.BillingRepository
import com.android.billingclient.api.Purchase

public class PurchaseTokenUpdater(private val manager: BillingManager, private val purchases: List<Purchase>?) {
    suspend fun invokeSuspend() {
        val listener = manager.listener
        if (listener != null) {

            val listener = listener.repository
            if (purchases != null && purchases.isNotEmpty()) {
                val purchase = purchases[0]
                val skus = purchase.products
                val token = purchase.purchaseToken
                BillingRepository.updatePurchase(listener, skus, token)
            }
        }
    }
}
