/*
 * A web view client that records only the session view it serves and a kind fixed at construction.
 */
package app.ad;

import android.webkit.WebViewClient;

/** The web view client of an ad session; kind 1 is the one left while the view is torn down. */
public class AdWebViewClient extends WebViewClient {
    public final AdSessionInfo session;
    public final int kind;

    public AdWebViewClient(AdSessionInfo session, int kind) {
        this.session = session;
        this.kind = kind;
    }
}
