// Written by hand as the view-binding generator writes it from res/layout/fragment_background_selector.xml.
package mobi.cylerix.gpstimecamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mobi.cylerix.gpstimecamera.R;

/**
 * Holds typed references to the apply button, cancel button and list of
 * R.layout.fragment_background_selector.
 */
public final class FragmentBackgroundSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView applyButton;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public, so an instance can be built without bind. A direct caller must then supply the three
   * non-null views itself.
   */
  public FragmentBackgroundSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView applyButton, @NonNull ImageView cancelButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the XML's root layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so that inflate returns the layout root for bind. When
    // attachToParent is true the root is added here, and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_background_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundSelectorBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; after a break it names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.apply_button;
      // Searches rootView's children only. Null means the layout has no view with this id.
      ImageView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentBackgroundSelectorBinding((LinearLayout) rootView, applyButton,
          cancelButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
