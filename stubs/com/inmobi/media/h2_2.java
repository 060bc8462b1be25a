// Stand-in for InMobi SDK (com.inmobi.media, not served; shrunk name): a task that the merged
// dispatcher app.callbacks.DispatchRunnable runs for the SDK. No ad is ever loaded, so it does nothing.
package com.inmobi.media;

import android.webkit.WebView;

public class h2_2 {
    public static final class b_2 {
        public static final b_2 a = new b_2();

        public void a(WebView target) {
        }
    }
}
