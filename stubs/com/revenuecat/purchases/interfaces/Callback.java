// Stand-in for RevenueCat Purchases SDK (not served): a result callback.
package com.revenuecat.purchases.interfaces;

public interface Callback<T> {
    void onReceived(T result);
}
