/*
 * ContainerView subclass that adds nothing beyond passing its Context to the base constructor.
 */
package app.ad;

import android.content.Context;

/** A module web view that runs MRAID ads. */
public class MraidWebView extends ContainerView {
    public MraidWebView(Context context) {
        super(context);
    }
}
