/*
 * Holds the root LinearLayout and location button of R.layout.fragment_location_permission.
 * inflate always inflates detached, so it gets the layout root back, and adds it to parent only
 * when attachToParent is true (parent must then be non-null). bind casts the root and finds the
 * button with findViewById without a null check, so a missing button is stored as null.
 */
package mobi.cylerix.gpstimecamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.cylerix.gpstimecamera.R;

/** View binding of R.layout.fragment_location_permission. */
public final class FragmentLocationPermissionBinding {
    private final LinearLayout rootView;
    public final Button locationButton;

    private FragmentLocationPermissionBinding(LinearLayout rootView, Button locationButton) {
        this.rootView = rootView;
        this.locationButton = locationButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLocationPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_location_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLocationPermissionBinding bind(View root) {
        return new FragmentLocationPermissionBinding((LinearLayout) root, root.findViewById(R.id.location_button));
    }
}
