// Stand-in for Google Mobile Ads SDK (com.google.android.gms.ads, not served by any registry): no ad is ever served.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;

    ResponseInfo(String responseId) { this.responseId = responseId; }

    public String getResponseId() { return responseId; }

    @Override
    public String toString() { return "{ Response ID: " + responseId + " }"; }
}
