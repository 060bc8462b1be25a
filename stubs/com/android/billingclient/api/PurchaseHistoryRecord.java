// Stand-in for Google Play Billing Library (com.android.billingclient.api, not served by any registry): the user owns nothing.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String originalJson;

    /**
     * Unlike Play Billing's constructor, this takes no signature and never parses the JSON.
     */
    public PurchaseHistoryRecord(String originalJson) { this.originalJson = originalJson; }

    public String getOriginalJson() { return originalJson; }

    @Override
    public String toString() { return "PurchaseHistoryRecord. Json: " + originalJson; }
}
