/*
 * Unpacks two untyped arguments in the way set by kind and passes them on. Kind 0 hands a count
 * and a list to a runnable that runs off the UI thread. Kind 1 turns product details into
 * subscription products and publishes them to the repository. Kind 2 only logs a failed package
 * purchase. Every other kind hands a request code and data to the places synchronizer on the main
 * dispatcher.
 */
package app.events

import android.util.Log
import app.billing2.BillingRepository
import app.places.PlacesSynchronizer
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.applovin.impl.sdk.k0_2
import com.facebook.internal.Utility
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import billing.ProductDetails as SubscriptionProduct

/**
 * Two-argument callback shared by several call sites; [kind] selects the handler
 * that runs for the captured [target].
 */
class BillingCallback(val target: Any?, val kind: Int) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                // The count may be null, since the cast is to a nullable Int.
                val count = second as Int?
                val list = target as List<*>
                Utility.runOnNonUiThread(k0_2(18, count, list))
            }
            1 -> {
                val billingResult = first as BillingResult
                val skuDetailsList = second as List<ProductDetails>
                // Only a zero response code publishes products, and any other result leaves the
                // repository's list unchanged.
                if (billingResult.responseCode == 0) {
                    val repository = target as BillingRepository
                    val items = skuDetailsList.map { details ->
                        val phases = details.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList
                            ?: emptyList()
                        var phase = if (phases.isNotEmpty()) phases[0] else null
                        val trialPeriod: String
                        // A free first phase is a trial: remember its period and price the next phase.
                        if (phase != null && phase.priceAmountMicros == 0L) {
                            // Example: phases [free P1W, 4990000 micros] give trial period P1W
                            // with price 4990000. A lone free phase keeps itself, giving price 0
                            // with a trial period.
                            val paidPhase = if (phases.size > 1) phases[1] else phase
                            trialPeriod = phase.billingPeriod
                            phase = paidPhase
                        } else {
                            // The trial period is empty when the first phase is paid or there is
                            // no phase.
                            trialPeriod = ""
                        }
                        SubscriptionProduct(
                            details.productId,
                            phase?.formattedPrice ?: "",
                            trialPeriod,
                            phase?.priceAmountMicros ?: 0L,
                            phase?.priceCurrencyCode ?: "",
                            details,
                            null
                        )
                    }
                    repository.products.setValue(items)
                }
            }
            2 -> {
                val error = first as PurchasesError
                val userCancelled = second as Boolean
                Log.i(
                    BillingRepository::class.java.name,
                    "launchBillingFlow() REVENUE_CAT purchasePackageWith() " + (target as Package) +
                        " onError: userCancelled=" + userCancelled + " " + error
                )
            }
            else -> {
                val rqCode = first as String
                val data = second as List<*>
                val synchronizer = target as PlacesSynchronizer
                // The coroutine is bound to no lifecycle, so handleResult may run after the caller
                // is gone.
                GlobalScope.launch(Dispatchers.Main) {
                    synchronizer.handleResult(rqCode, data)
                }
            }
        }
    }
}
