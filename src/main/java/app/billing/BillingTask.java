/*
 * Base for billing calls that wait on a shared BillingClientState, with subclasses receiving the
 * outcome in onBillingResult.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

/** A billing call waiting on the client's service connection. */
public abstract class BillingTask {
    public final BillingClientState client;

    protected BillingTask(BillingClientState client) {
        this.client = client;
    }

    public abstract void onBillingResult(BillingResult result);

    /** The client's connection state (0 disconnected), its bound service and its logger. */
    public static class BillingClientState {
        public int state;
        public Object service;
        /**
         * Defaults to a no-op lambda, so log calls need no null check.
         */
        public BillingLogger logger = event -> { };
    }

    public interface BillingLogger {
        void log(Object event);
    }
}
