/*
 * A web view subclass that also carries a teardown flag and the type and id of its measurement
 * session.
 */
package app.ad;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of one ad session; destroyed is set once its teardown has been posted.
 * sessionType and sessionId describe its measurement session.
 */
public class AdSessionInfo extends WebView {
    public boolean destroyed;
    public int sessionType;
    public String sessionId = "";

    public AdSessionInfo(Context context) {
        super(context);
    }
}
