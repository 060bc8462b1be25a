package app.billing2

import android.util.Log
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

/**
 * Receives every customer-info update from Purchases, logs it and hands it to the repository.
 */
class CustomerInfoListener(val owner: BillingRepository) : UpdatedCustomerInfoListener {
    override fun onReceived(info: CustomerInfo) {
        val tag = BillingRepository::class.java.name
        Log.i(tag, "UpdatedPurchaserInfoListener() REVENUE_CAT $info")
        BillingRepository.updateCustomerInfo(owner, info)
    }
}
