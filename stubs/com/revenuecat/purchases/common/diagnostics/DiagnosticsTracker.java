// Stand-in for RevenueCat Purchases SDK (not served): diagnostics are never recorded.
package com.revenuecat.purchases.common.diagnostics;

public class DiagnosticsTracker {
    /** Records an entry (shrunk name); does nothing here. */
    public static void a(DiagnosticsTracker tracker, DiagnosticsEntry entry) {
    }
}
