// Stand-in for RevenueCat Purchases SDK (not served): its task dispatcher; the static entry (shrunk name)
// that the merged dispatcher app.callbacks.DispatchRunnable runs. Nothing is ever dispatched.
package com.revenuecat.purchases.common;

import java.util.concurrent.Future;

public class Dispatcher {
    public static void a(Future<?> future) {
    }
}
