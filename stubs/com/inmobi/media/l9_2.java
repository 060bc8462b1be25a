// Stand-in for InMobi SDK (com.inmobi.media, not served; shrunk name): a task that the merged
// dispatchers in app.callbacks run for the SDK. No ad is ever loaded, so it does nothing.
package com.inmobi.media;

public class l9_2 {
    public static void a(b9_2 first, c9_2 second) {
    }
}
