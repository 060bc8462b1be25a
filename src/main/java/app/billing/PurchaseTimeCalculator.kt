/*
 * Derives a billing expiry and the set of owned product ids from a purchase list and publishes
 * both to the listener's repository, then marks inventory as loaded. Expiry is the purchase time
 * plus 30 days for monthly products or plus 360 days for yearly ones. The latest candidate wins,
 * and the value stays -1 when no product matches. Nothing is published when the manager has no
 * listener.
 */
package app.billing

import com.android.billingclient.api.Purchase
import java.util.concurrent.TimeUnit

class PurchaseTimeCalculator(private val manager: BillingManager, private val purchases: List<Purchase>) {
    suspend fun invokeSuspend() {
        val ptListener = manager.listener
        if (ptListener != null) {
            val ptListener = ptListener.repository
            // Thirty days is 2,592,000,000 ms, so a monthly purchase at time t expires at t +
            // 2,592,000,000 and a yearly one at t + 31,104,000,000.
            val month = TimeUnit.DAYS.toMillis(30)
            var lastBillingDate = -1L
            val skus = ArrayList<String>()
            for (purchase in purchases) {
                for (sku in purchase.products) {
                    skus.add(sku)
                    val purchaseTime = purchase.purchaseTime
                    if (sku == "") {
                        // Monthly product: keep the latest expiry
                        if (lastBillingDate == -1L || purchaseTime + month > lastBillingDate) {
                            lastBillingDate = purchaseTime + month
                        }
                    } else if ((sku == "" || sku == "") && (lastBillingDate == -1L || purchaseTime + 12 * month > lastBillingDate)) {
                        // Yearly product: keep the latest expiry
                        lastBillingDate = purchaseTime + 12 * month
                    }
                }
            }
            ptListener.billingExpiry.value = lastBillingDate
            // Every product id is collected, whether or not it affected the expiry; the conversion
            // to a set drops duplicates.
            ptListener.ownedSkus.value = skus.toSet()
            // Inventory counts as loaded even when the list was empty.
            if (!ptListener.inventoryLoaded) ptListener.inventoryLoaded = true
        }
    }
}
