package app.billing

import android.util.Log
import app.callbacks.InventoryQueryCallback

/**
 * Mode 0 runs after setup succeeds and starts the inventory query. Any other mode queries in-app
 * purchases directly.
 */
internal class SetupRunnable(private val manager: BillingManager, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            Log.d(BillingManager.TAG, "Setup successful. Querying inventory.")
            val setupRunnable = SetupRunnable(manager, 1)
            // If the client is not ready, setup starts again with the query as its success
            // callback, so the query waits for setup.
            if (manager.ready) setupRunnable.run() else manager.billingClient.i(SetupFinishedListener(manager, setupRunnable))
        } else {
            // Query the in-app purchases owned by the user
            val builder = j4.b_2(2, 0)
            builder.c = "inapp"
            val params = builder.c()
            val l = InventoryQueryCallback(manager, 27)
            manager.billingClient.h(params, l)
        }
    }
}
