// Stand-in for RevenueCat Purchases SDK (not served): a diagnostics record.
package com.revenuecat.purchases.common.diagnostics;

public class DiagnosticsEntry {
}
