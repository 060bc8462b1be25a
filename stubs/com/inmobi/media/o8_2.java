// Stand-in for InMobi SDK (com.inmobi.media, not served): a native ad view's click handler; no ad is shown, so a click does nothing.
package com.inmobi.media;

import android.view.View;

public class o8_2 {
    public static void a(o8_2 handler, c8_2 asset, View view) {
    }
}
