// Stand-in for Google Play Billing Library (com.android.billingclient.api, not served by any registry): the user owns nothing.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
