// Stand-in for InMobi SDK (com.inmobi.media, not served; shrunk name): a task that the merged
// dispatchers in app.callbacks run for the SDK. No ad is ever loaded, so it does nothing.
package com.inmobi.media;

public class n6_2 {
    public static void a(n6_2 first, b2_2 second) {
    }
}
