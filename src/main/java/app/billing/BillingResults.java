package app.billing;

import com.android.billingclient.api.BillingResult;

/** Fixed billing results. */
public final class BillingResults {
    /** SERVICE_DISCONNECTED (-1). */
    public static final BillingResult DISCONNECTED_RESULT =
            BillingResult.newBuilder().setResponseCode(-1).setDebugMessage("Service connection is disconnected.").build();
}
