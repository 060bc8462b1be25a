// Stand-in for InMobi SDK (com.inmobi.media, not served; shrunk name): a task that the merged
// dispatchers in app.callbacks run for the SDK. No ad is ever loaded, so it does nothing.
package com.inmobi.media;

import android.content.Context;

public class w0_2 {
    public static final class c {
        public static void a(Context context, c target) {
        }
    }
}
