/*
 * Holds one product's identifier, its price text, an optional trial period, its price in micros
 * and currency code, and optional Play Billing and RevenueCat objects.
 */
package billing

import com.revenuecat.purchases.Package

data class ProductDetails(
    val productId: String,
    val price: String,
    val freeTrialPeriod: String?,
    @Suppress("SpellCheckingInspection") val priceAmountMicros: Long,
    @Suppress("SpellCheckingInspection") val priceCurrencyCode: String,
    val skuDetails: com.android.billingclient.api.ProductDetails?,
    val purchasePackage: Package?,
)
