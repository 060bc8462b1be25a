// Written by hand as the view-binding generator writes it from res/layout/dialog_external_gallery.xml.
package mobi.cylerix.gpstimecamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mobi.cylerix.gpstimecamera.R;

/**
 * Holds typed references to the views of R.layout.dialog_external_gallery. The constructor is
 * private, so every instance comes from bind, and no field is ever null.
 */
public final class DialogExternalGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioCurrentLocationPastData;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioInputManually;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private DialogExternalGalleryBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioCurrentLocationPastData, @NonNull RadioGroup radioGroup, @NonNull RadioButton radioInputManually, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.radioCurrentLocationPastData = radioCurrentLocationPastData;
    this.radioGroup = radioGroup;
    this.radioInputManually = radioInputManually;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExternalGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
    // against any container, and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExternalGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root. Parent is still passed so it can build the root's LayoutParams. The root is
    // added by hand only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_external_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExternalGalleryBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so after a break the exception names the first missing view.
    // Views are checked in field-name order, starting with radio_current_location_past_data.
    int id;
    missingId: {
      id = R.id.radio_current_location_past_data;
      // findChildViewById searches rootView's descendants, not rootView itself.
      RadioButton radioCurrentLocationPastData = ViewBindings.findChildViewById(rootView, id);
      if (radioCurrentLocationPastData == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_input_manually;
      RadioButton radioInputManually = ViewBindings.findChildViewById(rootView, id);
      if (radioInputManually == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogExternalGalleryBinding((LinearLayout) rootView, radioCurrentLocationPastData, radioGroup, radioInputManually, recyclerView, toolbar);
    }
    // getResourceName gives the full "package:id/name" form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
