// Stand-in for InMobi SDK (com.inmobi.media, not served; shrunk name): its video player's completion
// handler, called by app.callbacks.MediaCompletionListener. No ad video is ever played.
package com.inmobi.media;

import android.media.MediaPlayer;

public class j9_2 {
    public static void a(j9_2 handler, MediaPlayer player) {
    }
}
