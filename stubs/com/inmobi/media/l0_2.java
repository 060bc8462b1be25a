// Stand-in for InMobi SDK (com.inmobi.media, not served; shrunk name): a task that the merged
// dispatcher app.callbacks.DispatchRunnable runs for the SDK. No ad is ever loaded, so it does nothing.
package com.inmobi.media;

public class l0_2 {
    public static final Companion c = new Companion();

    public static final class Companion {
        public void a(l0_2 target) {
        }
    }
}
