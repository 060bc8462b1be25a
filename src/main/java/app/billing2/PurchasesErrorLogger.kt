package app.billing2

import android.util.Log
import com.revenuecat.purchases.PurchasesError

/**
 * Mode 0 logs failures from fetching offerings; any other mode logs failures from querying
 * customer info. Both only log and never rethrow.
 */
class PurchasesErrorLogger(
    val mode: Int
) : (PurchasesError) -> Unit {
    companion object {
        val offeringsErrorLogger
                = PurchasesErrorLogger(0)
        val purchasesErrorLogger
                = PurchasesErrorLogger(1)
    }

    override fun invoke(error: PurchasesError) {
        when (mode) {
            0 -> {
                val tag = BillingRepository::class.java.name
                Log.e(tag, "fetchProductData() REVENUE_CAT getOfferingsWith() onError: $error")
            }
            else -> {
                val tag = BillingRepository::class.java.name
                Log.e(tag, "queryPurchases() REVENUE_CAT getCustomerInfoWith() onError: $error")
            }
        }
    }
}
