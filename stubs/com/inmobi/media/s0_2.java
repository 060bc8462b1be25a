// Stand-in for InMobi SDK (com.inmobi.media, not served; shrunk name): a task that the merged
// dispatcher app.callbacks.DispatchRunnable runs for the SDK. No ad is ever loaded, so it does nothing.
package com.inmobi.media;

public class s0_2 {
    public static void a(s0_2 target) {
    }

    public static void a(s0_2 target, android.app.ApplicationExitInfo info) {
    }
}
