// Stand-in for InMobi SDK's public API (com.inmobi.sdk, not served).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
