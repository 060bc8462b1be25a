// Written by hand as the view-binding generator writes it from res/layout/fragment_photo.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.chrisbanes.photoview.PhotoView;
import mobi.cylerix.commonandroid.widget.newaspectratio.AspectRatioFrameLayout;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView;

/**
 * Keeps the root and nine views of R.layout.fragment_photo, found once by bind and exposed as
 * final fields.
 */
public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed AspectRatioFrameLayout; bind throws ClassCastException if the layout puts another class
   * under aspect_ratio_layout.
   */
  @NonNull
  public final AspectRatioFrameLayout aspectRatioLayout;

  @NonNull
  public final ProgressBar adLoadingProgress;

  @NonNull
  public final FrameLayout mergeFrame;

  /**
   * Must be the app's ParticleView class in the layout, as the assignment in bind checks the type.
   */
  @NonNull
  public final ParticleView particleView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ConstraintLayout stickerLayer;

  @NonNull
  public final TextureView textureView;

  /**
   * adLoadingOverlay is a plain View, so only base View methods apply without a cast.
   */
  @NonNull
  public final View adLoadingOverlay;

  @NonNull
  public final ConstraintLayout videoControls;

  public FragmentPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull AspectRatioFrameLayout aspectRatioLayout, @NonNull ProgressBar adLoadingProgress, @NonNull FrameLayout mergeFrame, @NonNull ParticleView particleView, @NonNull PhotoView photoView, @NonNull ConstraintLayout stickerLayer, @NonNull TextureView textureView, @NonNull View adLoadingOverlay, @NonNull ConstraintLayout videoControls) {
    this.rootView = rootView;
    this.aspectRatioLayout = aspectRatioLayout;
    this.adLoadingProgress = adLoadingProgress;
    this.mergeFrame = mergeFrame;
    this.particleView = particleView;
    this.photoView = photoView;
    this.stickerLayer = stickerLayer;
    this.textureView = textureView;
    this.adLoadingOverlay = adLoadingOverlay;
    this.videoControls = videoControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root, not parent; the parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or NullPointerException follows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // Carries the current id out of the block, so the message names the first missing view.
    int id;
    missingId: {
      // The search order here decides which id is reported when several are absent, e.g.
      // aspect_ratio_layout before video_controls.
      id = R.id.aspect_ratio_layout;
      // Searches below rootView only; a rootView that is not a ViewGroup finds nothing, and
      // aspect_ratio_layout is reported.
      AspectRatioFrameLayout aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.ad_loading_progress;
      ProgressBar adLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingProgress == null) {
        break missingId;
      }

      id = R.id.merge_frame;
      FrameLayout mergeFrame = ViewBindings.findChildViewById(rootView, id);
      if (mergeFrame == null) {
        break missingId;
      }

      id = R.id.particle_view;
      ParticleView particleView = ViewBindings.findChildViewById(rootView, id);
      if (particleView == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.sticker_layer;
      ConstraintLayout stickerLayer = ViewBindings.findChildViewById(rootView, id);
      if (stickerLayer == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.ad_loading_overlay;
      View adLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.video_controls;
      ConstraintLayout videoControls = ViewBindings.findChildViewById(rootView, id);
      if (videoControls == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentPhotoBinding((ConstraintLayout) rootView, aspectRatioLayout, adLoadingProgress, mergeFrame, particleView, photoView, stickerLayer, textureView, adLoadingOverlay, videoControls);
    }
    // e.g. when only texture_view is absent, the message ends in :id/texture_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
