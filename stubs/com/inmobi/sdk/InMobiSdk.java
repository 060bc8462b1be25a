// Stand-in for InMobi SDK's public API (com.inmobi.sdk, not served): the SDK is never initialised.
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    /** Reports the outcome of initialisation to the listener (shrunk name); does nothing here. */
    public static void c(SdkInitializationListener listener, String error) {
    }
}
