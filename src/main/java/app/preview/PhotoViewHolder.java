// Written by hand as the view-binding generator writes it from res/layout/fragment_mass_share.xml.
package app.preview;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mobi.cylerix.commonandroid.widget.newaspectratio.AspectRatioFrameLayout;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView;

public final class PhotoViewHolder implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatioLayout;

  @NonNull
  public final ParticleView particleView;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ConstraintLayout stickerLayer;

  @NonNull
  public final TextureView textureView;

  private PhotoViewHolder(@NonNull FrameLayout rootView, @NonNull AspectRatioFrameLayout aspectRatioLayout,
      @NonNull ParticleView particleView, @NonNull ImageView photoPreview,
      @NonNull FrameLayout previewContainer, @NonNull ConstraintLayout stickerLayer,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.aspectRatioLayout = aspectRatioLayout;
    this.particleView = particleView;
    this.photoPreview = photoPreview;
    this.previewContainer = previewContainer;
    this.stickerLayer = stickerLayer;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewHolder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static PhotoViewHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mass_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewHolder bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aspect_ratio_layout;
      AspectRatioFrameLayout aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.particle_view;
      ParticleView particleView = ViewBindings.findChildViewById(rootView, id);
      if (particleView == null) {
        break missingId;
      }

      id = R.id.photo_preview;
      ImageView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      FrameLayout previewContainer = (FrameLayout) rootView;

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

      return new PhotoViewHolder((FrameLayout) rootView, aspectRatioLayout, particleView, photoPreview,
          previewContainer, stickerLayer, textureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
