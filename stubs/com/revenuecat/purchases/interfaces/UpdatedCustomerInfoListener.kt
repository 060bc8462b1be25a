// Stand-in for RevenueCat Purchases SDK listener (com.revenuecat.purchases.interfaces, not served by any registry).
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}
