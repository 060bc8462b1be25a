// Stand-in for InMobi SDK (com.inmobi.media, not served; shrunk name): a task that the merged
// dispatcher app.callbacks.DispatchRunnable runs for the SDK. No ad is ever loaded, so it does nothing.
package com.inmobi.media;

public class oe_2 {
    public static void a(oe_2 target) {
    }
}
