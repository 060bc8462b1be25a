/*
 * AdSessionInfo view that records the message that created it, its module id and its container.
 * create builds the view and configure fills those fields, and configure can run again to rebind
 * them.
 */
package app.ad;

import android.content.Context;

/** A web view an ad container hosts, known to the controller by its module id. */
public class WebViewModule extends AdSessionInfo {
    public int webViewModuleId;
    public AdMessage message;
    public AdContainer container;

    public WebViewModule(Context context) {
        super(context);
    }

    /** A new module web view for the message's "id" in container. */
    public static WebViewModule create(Context context, AdMessage message, int id, AdContainer container) {
        WebViewModule module = new WebViewModule(context);
        module.configure(message, id, container);
        return module;
    }

    public void configure(AdMessage message, int id, AdContainer container) {
        this.message = message;
        this.webViewModuleId = id;
        this.container = container;
    }

    /**
     * Returns the id last given to configure, or zero before that.
     */
    public int getWebViewModuleId() {
        return webViewModuleId;
    }
}
