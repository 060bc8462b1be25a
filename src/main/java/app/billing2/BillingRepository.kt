/*
 * Lifecycle observer that turns RevenueCat and Play Billing reports into LiveData the UI observes.
 * onCreate creates the BillingManager once, then runs purchase setup, fetches the offerings and
 * fetches the customer info on the main thread, in that order. Results come back through
 * PurchasesResultHandler and the companion functions. Every subscription check reads only
 * inventory and billingExpiry, and all the is and has aliases share that one rule.
 */
package app.billing2

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsRegistry
import app.billing.BillingManager
import billing.ProductDetails
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Subscription state of the user, fed by RevenueCat (entitlements) and Play Billing (owned SKUs
 * and their local expiry). Nothing counts as bought until one of the two reports it.
 */
class BillingRepository @JvmOverloads constructor(
    val context: Context,
    val analyticsRegistry: AnalyticsRegistry? = null,
) : DefaultLifecycleObserver {
    val products = MutableLiveData<List<ProductDetails>>()
    /**
     * The same LiveData object as products, under a second name.
     */
    val productDetails: MutableLiveData<List<ProductDetails>> get() = products

    /** Active RevenueCat entitlement ids. */
    val inventory = MutableLiveData<List<String>>()

    /** Latest Play expiry in ms, -1 when none was found. */
    val billingExpiry = MutableLiveData<Long>()
    val ownedSkus = MutableLiveData<Set<String>>()
    var inventoryLoaded = false
    var purchaseToken: String? = null
    var registeredLifecycle: Lifecycle? = null
    private var billingManager: BillingManager? = null

    /**
     * True with any active entitlement, or with a Play expiry later than now. A null expiry counts
     * as -1, so an expiry of now plus 1000 gives true and an expiry of -1 gives false.
     */
    fun isSubscriber(): Boolean =
        !inventory.value.isNullOrEmpty() || (billingExpiry.value ?: -1L) > System.currentTimeMillis()

    fun isPremium() = isSubscriber()
    fun hasActiveSubscription() = isSubscriber()
    val isSubscribed get() = isSubscriber()
    val isPurchased get() = isSubscriber()
    val hasPurchased get() = isSubscriber()

    override fun onCreate(owner: LifecycleOwner) {
        Log.i(BillingRepository::class.java.name, "onCreate() $owner")
        // Created only on the first onCreate, so a repeated onCreate reuses the same manager.
        if (billingManager == null) billingManager = BillingManager(context, MediaType(this))
        GlobalScope.launch(Dispatchers.Main) {
            // Setup runs first because both fetches below go through Purchases.sharedInstance.
            PurchasesSetupLambda(this@BillingRepository).invoke()
            fetchProductData()
            queryPurchases()
        }
    }

    fun fetchProductData() =
        Purchases.sharedInstance.getOfferingsWith(PurchasesErrorLogger.offeringsErrorLogger, PurchasesResultHandler(this, 0))

    fun queryPurchases() =
        Purchases.sharedInstance.getCustomerInfoWith(PurchasesErrorLogger.purchasesErrorLogger, PurchasesResultHandler(this, 1))

    companion object {
        @JvmStatic
        fun updateCustomerInfo(owner: BillingRepository, info: CustomerInfo) {
            // Replaces the list outright, and setValue must be called on the main thread. An empty
            // list leaves the subscription check to the Play expiry alone.
            owner.inventory.value = info.entitlements.active.keys.toList()
        }

        @JvmStatic
        fun updatePurchase(owner: BillingRepository, skus: List<String>, token: String) {
            Log.i(BillingRepository::class.java.name, "updatePurchase() $skus")
            // Only the token is kept; the skus are just logged.
            owner.purchaseToken = token
        }
    }
}
