/*
 * Reacts to the billing client's connection state. On success it marks the manager ready and runs
 * the supplied follow-up. In every case it then records the response code and requests
 * subscription purchase history, whose result is only logged when the request succeeds. A
 * disconnect clears the ready flag, so the next SetupRunnable reconnects before querying.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.QueryPurchaseHistoryParams

internal class SetupFinishedListener(private val manager: BillingManager, private val onSuccess: Runnable) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(BillingManager.TAG, "onBillingSetupFinished() called with: responseCode = [" + billingResult.responseCode + "]")
        if (billingResult.responseCode == 0) {
            manager.ready = true
            // Runs before lastResponseCode is updated, so code triggered from here still sees the
            // previous response code.
            onSuccess.run()
        }

        manager.lastResponseCode = billingResult.responseCode
        val billingClient = manager.billingClient
        val event = PurchaseHistoryResponseListener { result, list ->
            if (result.responseCode == 0) Log.d("PlayStore", "queryPurchaseHistoryAsync was successful with result: $list")
        }
        // Query subscriptions, reporting an error result when the client is not ready or the request fails
        billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build(), event)
    }

    override fun onBillingServiceDisconnected() {
        Log.d(BillingManager.TAG, "onBillingServiceDisconnected() called")
        manager.ready = false
    }
}
