// Stand-in for the AppLovin SDK's internals (not on the class path; shrunk name): a task of the SDK that the
// merged callback app.events.BillingCallback (kind 0) hands to a background thread. The SDK is not loaded
// here, so the task does nothing.
package com.applovin.impl.sdk;

public class k0_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public k0_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
