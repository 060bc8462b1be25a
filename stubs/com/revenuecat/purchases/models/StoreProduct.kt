// Stand-in for RevenueCat Purchases SDK models (com.revenuecat.purchases.models, not served by any registry).
package com.revenuecat.purchases.models

import com.android.billingclient.api.ProductDetails

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class Period(val iso8601: String)

/**
 * Here freeTrial is passed in, while RevenueCat's SubscriptionOptions is an option list that finds
 * it.
 */
class SubscriptionOption(val billingPeriod: Period?)

class SubscriptionOptions(val freeTrial: SubscriptionOption?)

interface StoreProduct {
    val id: String
    val price: Price
    val subscriptionOptions: SubscriptionOptions?
}

class GoogleStoreProduct(
    override val id: String,
    override val price: Price,
    override val subscriptionOptions: SubscriptionOptions?,
    val productDetails: ProductDetails
) : StoreProduct

val StoreProduct.googleProduct: GoogleStoreProduct?
    get() = this as? GoogleStoreProduct
