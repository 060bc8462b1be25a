/*
 * A container view that also records its kind and the create message it came from; load shows a
 * blank page, and release destroys the web view.
 */
package app.ad;

import android.content.Context;

/** The web view that runs the ad network's controller script; kind 1 is the main controller. */
public class ControllerWebView extends ContainerView {
    public final int kind;
    public final AdMessage createMessage;

    public ControllerWebView(Context context, int kind, AdMessage createMessage) {
        super(context);
        this.kind = kind;
        this.createMessage = createMessage;
    }

    /** Loads the controller; no controller script is stored here, so it stays blank. */
    public void load() {
        loadUrl("about:blank");
    }

    public void release() {
        destroy();
    }
}
