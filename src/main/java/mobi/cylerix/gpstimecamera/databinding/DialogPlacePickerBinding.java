// Written by hand as the view-binding generator writes it from res/layout/dialog_place_picker.xml.
package mobi.cylerix.gpstimecamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.maps.MapView;
import mobi.cylerix.gpstimecamera.R;

/**
 * Gives typed access to the map, progress indicator, search field and pager of
 * R.layout.dialog_place_picker. Each field is non-null, because the private constructor is reached
 * only through bind.
 */
public final class DialogPlacePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A MapView draws nothing until the owning screen forwards its lifecycle calls, such as onCreate
   * and onResume, to it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final EditText searchText;

  /**
   * A ViewPager2 shows pages only once an adapter is set on it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private DialogPlacePickerBinding(@NonNull FrameLayout rootView, @NonNull MapView mapView, @NonNull ProgressBar progressCircular, @NonNull EditText searchText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.progressCircular = progressCircular;
    this.searchText = searchText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlacePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlacePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which
    // bind needs. The root is added afterwards only when asked, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_place_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlacePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, so the
    // exception names the first missing view. Views are checked in order from map_view to
    // view_pager.
    missingId: {
      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this fails with ClassCastException instead of the
      // message below.
      return new DialogPlacePickerBinding((FrameLayout) rootView, mapView, progressCircular, searchText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
