package app.billing

import android.util.Log
import app.media2.TypeSwitchHandler
import ik.k0_2
import j4.b0_2
import j4.h0_2

internal class SetupFinishedListener(private val manager: BillingManager, private val onSuccess: Runnable) : j4.g_2 {
    override fun onBillingSetupFinished(billingResult: j4.m_2) {
        Log.d(BillingManager.TAG, "onBillingSetupFinished() called with: responseCode = [" + billingResult.a + "]")
        // Only response code 0 marks the client ready and runs the success callback.
        if (billingResult.a == 0) {
            manager.ready = true
            onSuccess.run()
        }

        // Recorded for every result, success or failure.
        manager.lastResponseCode = billingResult.a
        val billingClient = manager.billingClient
        val event = TypeSwitchHandler(24)
        // Query subscriptions, reporting an error result when the client is not ready or the request fails
        if (!billingClient.d()) {
            val eventFactory = billingClient.f
            val serviceError = b0_2.j
            eventFactory.H(k0_2.n(2, 11, serviceError))
            event.h(serviceError, null)
        } else if (billingClient.n(h0_2(billingClient, "subs", event, 5), 30000L, o.j_2(billingClient, event, 12), billingClient.j()) == null) {
            val result = billingClient.l()
            billingClient.f.H(k0_2.n(25, 11, result))
            event.h(result, null)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d(BillingManager.TAG, "onBillingServiceDisconnected() called")
        // Clearing ready makes the next SetupRunnable restart setup instead of querying directly.
        manager.ready = false
    }
}
