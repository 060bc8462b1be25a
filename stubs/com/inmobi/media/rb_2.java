// Stand-in for InMobi SDK (com.inmobi.media, not served; shrunk name): a task that the merged
// dispatchers in app.callbacks run for the SDK. No ad is ever loaded, so it does nothing.
package com.inmobi.media;

public class rb_2 {
    public static void a(rb_2 first, tb_2 second) {
    }
}
