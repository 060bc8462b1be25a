// Written by hand as the view-binding generator writes it from res/layout/fragment_social.xml
// (field names as the gallery code uses them).
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import mobi.cylerix.gpstimecamera.R;

/**
 * Holds the fragment_social layout's views, and the field names differ from the ids; for example,
 * fab comes from goto_camera_button and recycler from gallery_recycler.
 */
public final class GalleryBinding implements ViewBinding {
  /**
   * Public here, unlike the private root of the other bindings, and getRoot returns the same view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  public GalleryBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recycler,
      @NonNull FloatingActionButton fab, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.recycler = recycler;
    this.fab = fab;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added to parent by hand when asked, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.fragment_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and the nested checks leave it on the first view not
    // found, which the exception below then names. For example, it holds R.id.progress_bar when
    // only the recycler and the button exist.
    int id = R.id.gallery_recycler;
    RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
    if (recycler != null) {
      id = R.id.goto_camera_button;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab != null) {
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
          id = R.id.toolbar;
          Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
          if (toolbar != null) {
            // The root must be a LinearLayout or this cast throws.
            return new GalleryBinding((LinearLayout) rootView, recycler, fab, progressBar, toolbar);
          }
        }
      }
    }
    // Reached only when some lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
