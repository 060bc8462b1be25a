// Stand-in for AndroidX WebKit (not served) under its shrunk names.
package j3;

import android.net.Uri;
import android.webkit.WebView;

/** Receives web messages posted from JavaScript. */
public interface d_2 {
    void onPostMessage(WebView view, c_2 message, Uri sourceOrigin, boolean isMainFrame, app.tasks.i_2 replyProxy);
}
