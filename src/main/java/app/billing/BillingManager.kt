/*
 * Owns the Play Billing client and turns purchase updates into verified app state. Construction
 * builds the client with this object as the purchase listener and starts a connection. On success
 * that connection runs SetupRunnable, which queries in-app purchases and feeds them back into
 * onPurchasesUpdated. Each update checks signatures and acknowledges unacknowledged verified
 * purchases on the IO dispatcher. It then, on the main dispatcher, stores the first new token and
 * recomputes expiry and owned products from every purchase verified so far. The connection
 * listeners write the ready flag.
 */
package app.billing

import android.content.Context
import android.util.Log
import app.billing2.MediaType
import app.view.ViewUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException

class BillingManager(context: Context, var listener: MediaType?) : PurchasesUpdatedListener {
    /**
     * A successful setup sets this to true and a disconnect sets it to false. SetupRunnable reads
     * it to decide whether to reconnect before querying.
     */
    var ready = false

    /**
     * Collects verified purchases across all updates and is never cleared, so a purchase reported
     * in two updates is stored twice.
     */
    private val verifiedPurchases = ArrayList<Purchase>()

    /**
     * Holds -1 until the first setup callback, which then stores its response code whether or not
     * setup succeeded.
     */
    internal var lastResponseCode = -1
    internal val billingClient: BillingClient

    init {
        Log.d(TAG, "Creating Billing client.")
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        val setupRunnable = SetupRunnable(this, 0)
        Log.d(TAG, "Starting setup.")
        billingClient.startConnection(SetupFinishedListener(this, setupRunnable))
    }

    fun processInventory(purchases: ArrayList<Purchase>) {
        // Passes the list itself rather than a copy, so the calculator reads whatever the list
        // holds when it runs on the main thread.
        GlobalScope.launch(Dispatchers.Main) { PurchaseTimeCalculator(this@BillingManager, purchases as List<Purchase>).invokeSuspend() }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        Log.d(TAG, "onPurchasesUpdated() called with: responseCode = [" + billingResult.responseCode + "], inventory = [" + list + "]")
        val responseCode = billingResult.responseCode
        // Response code 0 is success; any other code is only logged and leaves all state
        // unchanged.
        if (responseCode == 0) {
            val coroutineScope = GlobalScope
            val receipts = verifiedPurchases
            val verifiedInUpdate = ArrayList<Purchase>()
            if (list != null) {
                for (purchase in list) {
                    // An IOException during verification counts as a failed check, so that
                    // purchase is skipped and the loop goes on with the rest.
                    val result = try {
                        ViewUtils.verifyPurchaseSignature(purchase.originalJson, purchase.signature)
                    } catch (e: IOException) {
                        Log.e(TAG, "Got an exception trying to validate a purchase: $e")
                        false
                    }
                    if (!result) {
                        Log.i(TAG, "Got a purchase: $purchase; but signature is bad. Skipping...")
                    } else {
                        Log.d(TAG, "Got a verified purchase: $purchase")
                        receipts.add(purchase)
                        verifiedInUpdate.add(purchase)
                        if (!purchase.isAcknowledged) {
                            val params = AcknowledgePurchaseParams.newBuilder()
                            val token = purchase.purchaseToken
                            params.setPurchaseToken(token)
                            coroutineScope.launch(Dispatchers.IO) { AcknowledgePurchase(this@BillingManager, params).invokeSuspend() }
                        }
                    }
                }
            }
            // Gets only the purchases verified in this update. The updater uses the first of them,
            // and an empty list makes it do nothing.
            coroutineScope.launch(Dispatchers.Main) { PurchaseTokenUpdater(this@BillingManager, verifiedInUpdate).invokeSuspend() }
            // Passes the whole accumulated list, so the expiry and owned products still reflect
            // purchases verified in earlier updates.
            processInventory(receipts)
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown responseCode: $responseCode")
        }
    }

    companion object {
        internal const val TAG = "PlayStore"
    }
}
