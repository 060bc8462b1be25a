// Stand-in for Google Play Billing Library (com.android.billingclient.api, not served by any registry): the user owns nothing.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) { this.productId = productId; }

    public String getProductId() { return productId; }
}
