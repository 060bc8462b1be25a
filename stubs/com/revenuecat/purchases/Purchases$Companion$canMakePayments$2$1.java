// Stand-in for RevenueCat Purchases SDK (not served): the billing-client step of canMakePayments (compiler
// name, shrunk method), which the merged dispatcher app.callbacks.BiArgRunnable runs. Payments are never
// possible here: the callback hears false.
package com.revenuecat.purchases;

import com.android.billingclient.api.BillingClient;
import com.revenuecat.purchases.interfaces.Callback;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class Purchases$Companion$canMakePayments$2$1 {
    public static void b(BillingClient client, Callback callback) {
        callback.onReceived(Boolean.FALSE);
    }
}
