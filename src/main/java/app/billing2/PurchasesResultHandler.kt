package app.billing2

import android.util.Log
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.models.googleProduct
import billing.ProductDetails

/**
 * Mode 0 expects Offerings and any other mode expects CustomerInfo. A result of the other type
 * throws ClassCastException.
 */
class PurchasesResultHandler(
    val owner: BillingRepository, val mode: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                val tag = BillingRepository::class.java.name
                Log.i(tag, "fetchProductData() REVENUE_CAT getOfferingsWith() onSuccess: $result")
                val offerings = (result as Offerings)
                val availablePackages = offerings.current?.availablePackages

                // With no current offering or no packages, it returns without touching products,
                // so any earlier list stays.
                val values = availablePackages
                    ?.takeIf { it.isNotEmpty() }
                    ?: return

                // processOfferingsPackages
                val packages = values
                if (packages.isEmpty()) {
                    return
                }
                val productDetailsList =
                    ArrayList<ProductDetails>()
                for (packageToPurchase in packages) {
                    val product = packageToPurchase.product
                    val productTag = BillingRepository::class.java.name
                    Log.i(
                        productTag,
                        "processOfferingsPackage() REVENUE_CAT ${product.id} ${packageToPurchase.packageType.name}"
                    )
                    // priceAmountMicros is in millionths, e.g. 4.99 becomes 4990000.
                    // freeTrialPeriod is an ISO 8601 period such as P1W, or null when there is no
                    // trial. productDetails is null for a non-Google product.
                    productDetailsList.add(
                        ProductDetails(
                            productId = product.id,
                            price = product.price.formatted,
                            freeTrialPeriod = product.subscriptionOptions?.freeTrial?.billingPeriod?.iso8601,
                            priceAmountMicros = product.price.amountMicros,
                            priceCurrencyCode = product.price.currencyCode,
                            skuDetails = product.googleProduct?.productDetails,
                            purchasePackage = packageToPurchase
                        )
                    )
                }
                Log.i(
                    BillingRepository::class.java.name,
                    "processOfferingsPackage() REVENUE_CAT values.size:${productDetailsList.size}"
                )
                // The list keeps the package order of the current offering.
                owner.products.setValue(productDetailsList)
            }
            else -> {
                val tag = BillingRepository::class.java.name
                Log.i(tag, "queryPurchases() REVENUE_CAT getCustomerInfoWith() onSuccess: $result")
                BillingRepository.updateCustomerInfo(owner, result as CustomerInfo)
            }
        }
    }
}
