// Stand-in for RevenueCat Purchases SDK (com.revenuecat.purchases, not served by any registry): no offerings, no entitlements.
package com.revenuecat.purchases

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.StoreProduct

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

enum class PurchasesErrorCode(val description: String) {
    PurchaseCancelledError("Purchase was cancelled."),
    ConfigurationError("There is an issue with your configuration.")
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.description
    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct, val offering: String)

class Offering(val identifier: String, val serverDescription: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class EntitlementInfo(val identifier: String, val isActive: Boolean)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
}

/** A customer who never bought anything, unless a test hands in active entitlements. */
class CustomerInfo(val originalAppUserId: String, val entitlements: EntitlementInfos = EntitlementInfos(emptyMap())) {
    val activeSubscriptions: Set<String> = emptySet()
    val allPurchasedProductIds: Set<String> = emptySet()
    override fun toString() = "CustomerInfo(originalAppUserId=$originalAppUserId, activeSubscriptions=$activeSubscriptions)"
}

class StoreTransaction(val productIds: List<String>, val purchaseToken: String)

class Purchases private constructor(val appUserID: String) {
    /**
     * Stored, but nothing here ever calls it.
     */
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null

    companion object {
        @JvmStatic var logLevel: LogLevel = LogLevel.INFO
        private var instance: Purchases? = null

        @JvmStatic val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
            )

        /**
         * The configuration's key and context are ignored; each call replaces the shared instance
         * with a new anonymous user id.
         */
        @JvmStatic fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases("\$RCAnonymousID:" + java.util.UUID.randomUUID().toString().replace("-", "")).also { instance = it }

        internal fun post(block: () -> Unit) { Handler(Looper.getMainLooper()).post(block) }
    }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) {
    // onError is never called: success always comes on the main looper with no current offering
    // and an empty map.
    Purchases.post { onSuccess(Offerings(null, emptyMap())) }
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) {
    Purchases.post { onSuccess(CustomerInfo(appUserID)) }
}

/** The purchase flow shows nothing and ends as cancelled by the user. */
fun Purchases.purchasePackageWith(
    activity: android.app.Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit
) {
    Purchases.post { onError(PurchasesError(PurchasesErrorCode.PurchaseCancelledError), true) }
}
