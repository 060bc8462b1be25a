package app.billing2

import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import mobi.cylerix.gpstimecamera.R

class PurchasesSetupLambda(
    val owner: BillingRepository
) {

    /**
     * Purchases must be configured before sharedInstance is read, so the listener is attached
     * last.
     */
    suspend fun invoke() {
        Purchases.logLevel = LogLevel.INFO
        Purchases.configure(
            PurchasesConfiguration.Builder(
                owner.context,
                owner.context.getString(R.string.revenue_cat_sdk_key)
            ).build()
        )
        Purchases.sharedInstance.updatedCustomerInfoListener =
            CustomerInfoListener(owner)
    }
}
