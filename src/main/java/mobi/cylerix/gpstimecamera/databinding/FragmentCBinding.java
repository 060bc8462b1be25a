// Written by hand as the view-binding generator writes it from res/layout/fragment_c.xml.
package mobi.cylerix.gpstimecamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import mobi.cylerix.gpstimecamera.R;

/**
 * Holds a typed reference to the single floating add button of R.layout.fragment_c, which sits in
 * a FrameLayout root.
 */
public final class FragmentCBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  private FragmentCBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root is not attached, and its XML layout_ attributes have no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, not parent, which is what bind
    // needs. Attaching is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one view to check, a missing add_button is the only way to reach the throw
      // below.
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, or the cast throws.
      return new FragmentCBinding((FrameLayout) rootView, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
