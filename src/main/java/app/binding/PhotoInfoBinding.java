// Written by hand as the view-binding generator writes it from res/layout/dialog_image_details.xml.
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import mobi.cylerix.gpstimecamera.R;

/**
 * Holds typed references to the views of the photo details layout. They are looked up once by id
 * in bind, so callers can reach them without repeated findViewById calls.
 */
public final class PhotoInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton btnDone;

  @NonNull
  public final LinearLayout componentWeather;

  @NonNull
  public final FloatingActionButton floatingMenu;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final MapView mapView;

  /**
   * The same object as rootView: the root carries this id itself, so it is not searched for among
   * the children.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textWeather;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes views that bind has already found. It checks nothing itself, so passing views from
   * another layout breaks the binding without any error.
   */
  public PhotoInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton btnDone, @NonNull LinearLayout componentWeather, @NonNull FloatingActionButton floatingMenu, @NonNull ImageView imageView, @NonNull FrameLayout mapLayout, @NonNull MapView mapView, @NonNull CoordinatorLayout parentLayout, @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView, @NonNull TextView textWeather, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnDone = btnDone;
    this.componentWeather = componentWeather;
    this.floatingMenu = floatingMenu;
    this.imageView = imageView;
    this.mapLayout = mapLayout;
    this.mapView = mapView;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textWeather = textWeather;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached anywhere and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned View is the layout's own root and not
    // the parent. bind needs that root to find the children. When asked, the root is then added to
    // the parent by hand.
    View root = inflater.inflate(R.layout.dialog_image_details, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. The first missing view breaks out of this
    // labeled block with id still naming that view, so the code after the block can report exactly
    // which one was absent.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_done;
      FloatingActionButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.component_weather;
      LinearLayout componentWeather = ViewBindings.findChildViewById(rootView, id);
      if (componentWeather == null) {
        break missingId;
      }

      id = R.id.floating_menu;
      FloatingActionButton floatingMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingMenu == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.map_layout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a CoordinatorLayout fails here
      // with a ClassCastException and not with the missing-id error.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_weather;
      TextView textWeather = ViewBindings.findChildViewById(rootView, id);
      if (textWeather == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every required child was found.
      return new PhotoInfoBinding((CoordinatorLayout) rootView, appBarLayout, btnDone, componentWeather, floatingMenu, imageView, mapLayout, mapView, parentLayout, progressBar, scrollView, textWeather, toolbar);
    }
    // Turns the failing id into its resource name so the message names the view, and throws a
    // NullPointerException with that message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
