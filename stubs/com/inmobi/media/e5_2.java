// Stand-in for InMobi SDK (com.inmobi.media, not served): its logger.
package com.inmobi.media;

import android.util.Log;

public class e5_2 {
    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    public void c(String tag, String message) {
        Log.e(tag, message);
    }
}
