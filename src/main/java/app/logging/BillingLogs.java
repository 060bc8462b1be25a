/*
 * Builds the text of a billing failure as a single log line.
 */
package app.logging;

import com.android.billingclient.api.BillingResult;

/** Billing log events. */
public final class BillingLogs {
    /** A failure event: the failure reason, the operation and the result. */
    public static String failureEvent(int reason, int operation, BillingResult result) {
        // The result is joined through its toString, so reason 3 and operation 1 give "failure
        // reason=3 operation=1 " followed by the result's text.
        return "failure reason=" + reason + " operation=" + operation + " " + result;
    }
}
