/*
 * A web view module that is also a ModuleWebView: it carries its controller ids, a dispatch key
 * and a messaging switch, and it can run script in its page.
 */
package app.ad;

import android.content.Context;

/** A session web view that hosts an ad module; moduleId and adcModuleId name it in the controller. */
public class ContainerView extends WebViewModule implements ModuleWebView {
    public int moduleId;
    public int adcModuleId;
    /** The key messages to this module are dispatched under. */
    public String moduleKey = "";
    public boolean enableMessages;

    public ContainerView(Context context) {
        super(context);
    }

    @Override
    public int getAdcModuleId() {
        return adcModuleId;
    }

    public boolean getEnableMessages() {
        return enableMessages;
    }

    /** Runs script in the page. */
    public void injectScript(String script) {
        // The null callback discards the script's result; like other WebView calls, this must run
        // on the view's UI thread.
        evaluateJavascript(script, null);
    }
}
