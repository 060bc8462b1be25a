// Stand-in for Google Play Billing Library (com.android.billingclient.api, not served by any registry): the user owns nothing.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
