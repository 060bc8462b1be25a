/*
 * Hand-written binding that inflates or wraps the no_internet layout and keeps its title, message
 * and two buttons as fields. The root is kept private and returned by getRoot.
 */
package app.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.cylerix.gpstimecamera.R;

/** View binding of R.layout.no_internet. */
public final class NoInternetBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView message;
    public final Button cancelButton;
    public final Button settingsButton;

    private NoInternetBinding(LinearLayout rootView, TextView title, TextView message, Button cancelButton, Button settingsButton) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.cancelButton = cancelButton;
        this.settingsButton = settingsButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoInternetBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout parameters from XML are not applied
        // until a caller adds it to a parent.
        return bind(inflater.inflate(R.layout.no_internet, null, false));
    }

    public static NoInternetBinding bind(View root) {
        // The root must be a LinearLayout or the cast throws. findViewById gives null for an id
        // that is not in the layout, and that null is stored as it is.
        return new NoInternetBinding((LinearLayout) root, root.findViewById(R.id.title), root.findViewById(R.id.message),
                root.findViewById(R.id.cancel_button), root.findViewById(R.id.settings_button));
    }
}
