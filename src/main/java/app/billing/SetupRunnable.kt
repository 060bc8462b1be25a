/*
 * Runs in two stages chosen by mode. Mode 0 ensures a connection: it runs stage 1 directly when
 * the manager is ready, or otherwise reconnects with stage 1 as the success callback. Any other
 * mode queries owned in-app purchases and routes the result through onPurchasesUpdated, the same
 * path as live purchase updates.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams

internal class SetupRunnable(private val manager: BillingManager, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            Log.d(BillingManager.TAG, "Setup successful. Querying inventory.")
            val setupRunnable = SetupRunnable(manager, 1)
            if (manager.ready) setupRunnable.run() else manager.billingClient.startConnection(SetupFinishedListener(manager, setupRunnable))
        } else {
            // Query the in-app purchases owned by the user
            val builder = QueryPurchasesParams.newBuilder()
            builder.setProductType("inapp")
            val params = builder.build()
            val l = PurchasesResponseListener { result, purchases -> manager.onPurchasesUpdated(result, purchases) }
            manager.billingClient.queryPurchasesAsync(params, l)
        }
    }
}
