// Written by hand as the view-binding generator writes it from res/layout/fragment_camera_middle_panel_sticker.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.otaliastudios.cameraview.CameraView;
import mobi.cylerix.commonandroid.widget.newaspectratio.AspectRatioFrameLayout;
import mobi.cylerix.gpstimecamera.R;

/**
 * Keeps the root and eleven child views of R.layout.fragment_camera_middle_panel_sticker, each
 * found once by bind, so callers use fields instead of searching the view tree again.
 */
public final class CameraBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the given root to that class; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout cameraLayout;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarBg;

  /**
   * The four shutter views are plain View, so only the base View API is reachable without a cast.
   */
  @NonNull
  public final View shutterBottom;

  @NonNull
  public final ConstraintLayout shutterLayout;

  @NonNull
  public final View shutterLeft;

  @NonNull
  public final View shutterRight;

  @NonNull
  public final View shutterTop;

  @NonNull
  public final ConstraintLayout stickerLayer;

  public CameraBinding(@NonNull ConstraintLayout rootView, @NonNull AspectRatioFrameLayout cameraLayout, @NonNull CameraView cameraView, @NonNull FrameLayout overlayContainer, @NonNull ProgressBar progressBar, @NonNull FrameLayout progressBarBg, @NonNull View shutterBottom, @NonNull ConstraintLayout shutterLayout, @NonNull View shutterLeft, @NonNull View shutterRight, @NonNull View shutterTop, @NonNull ConstraintLayout stickerLayer) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
    this.cameraView = cameraView;
    this.overlayContainer = overlayContainer;
    this.progressBar = progressBar;
    this.progressBarBg = progressBarBg;
    this.shutterBottom = shutterBottom;
    this.shutterLayout = shutterLayout;
    this.shutterLeft = shutterLeft;
    this.shutterRight = shutterRight;
    this.shutterTop = shutterTop;
    this.stickerLayer = stickerLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the new root instead of parent, while passing parent
    // still applies the root's layout params; attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_camera_middle_panel_sticker, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the earliest is reported.
      id = R.id.camera_layout;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and a root that is not a ViewGroup finds nothing; a view of another class under
      // this id fails the assignment with ClassCastException.
      AspectRatioFrameLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_bg;
      FrameLayout progressBarBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBg == null) {
        break missingId;
      }

      id = R.id.shutter_bottom;
      View shutterBottom = ViewBindings.findChildViewById(rootView, id);
      if (shutterBottom == null) {
        break missingId;
      }

      id = R.id.shutter_layout;
      ConstraintLayout shutterLayout = ViewBindings.findChildViewById(rootView, id);
      if (shutterLayout == null) {
        break missingId;
      }

      id = R.id.shutter_left;
      View shutterLeft = ViewBindings.findChildViewById(rootView, id);
      if (shutterLeft == null) {
        break missingId;
      }

      id = R.id.shutter_right;
      View shutterRight = ViewBindings.findChildViewById(rootView, id);
      if (shutterRight == null) {
        break missingId;
      }

      id = R.id.shutter_top;
      View shutterTop = ViewBindings.findChildViewById(rootView, id);
      if (shutterTop == null) {
        break missingId;
      }

      id = R.id.sticker_layer;
      ConstraintLayout stickerLayer = ViewBindings.findChildViewById(rootView, id);
      if (stickerLayer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every lookup
      // has passed.
      return new CameraBinding((ConstraintLayout) rootView, cameraLayout, cameraView, overlayContainer, progressBar, progressBarBg, shutterBottom, shutterLayout, shutterLeft, shutterRight, shutterTop, stickerLayer);
    }
    // getResourceName gives the package:id/name form, e.g. one ending in :id/shutter_top when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
