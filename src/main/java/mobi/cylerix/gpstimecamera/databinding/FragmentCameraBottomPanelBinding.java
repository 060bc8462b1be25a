// Written by hand as the view-binding generator writes it from res/layout/fragment_camera_bottom_panel.xml.
package mobi.cylerix.gpstimecamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mobi.cylerix.gpstimecamera.R;

/**
 * Holds typed references to the nine views of R.layout.fragment_camera_bottom_panel under a
 * ConstraintLayout root. bind creates every instance and rejects a layout missing any of these
 * views, so no field is null.
 */
public final class FragmentCameraBottomPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView captureButton;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final ImageView lastPhotoPreview;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView particleButton;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final ImageView stickerButton;

  @NonNull
  public final ImageView thumbContainer;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Private, so callers obtain an instance only through inflate or bind.
   */
  private FragmentCameraBottomPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView captureButton, @NonNull TextView hintTextView, @NonNull ImageView lastPhotoPreview, @NonNull ImageView moreButton, @NonNull ImageView particleButton, @NonNull ImageView photoIcon, @NonNull ImageView stickerButton, @NonNull ImageView thumbContainer, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.hintTextView = hintTextView;
    this.lastPhotoPreview = lastPhotoPreview;
    this.moreButton = moreButton;
    this.particleButton = particleButton;
    this.photoIcon = photoIcon;
    this.stickerButton = stickerButton;
    this.thumbContainer = thumbContainer;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached. Without a container, the XML's root
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBottomPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent build the root's LayoutParams, while
    // inflate still returns the root itself for bind. A true attachToParent then adds the root,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_bottom_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBottomPanelBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, the exception below names the view that was
    // missing.
    int id;
    // Lookups run in field-name order, capture_button through video_icon, and the first null
    // leaves the block.
    missingId: {
      id = R.id.capture_button;
      // findChildViewById searches the descendants of rootView, so the root itself never matches
      // an id.
      ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      // hintTextView is the only TextView here. If the XML declared another widget type for this
      // id, the assignment would fail with ClassCastException rather than yielding null.
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.last_photo_preview;
      ImageView lastPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (lastPhotoPreview == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.particle_button;
      ImageView particleButton = ViewBindings.findChildViewById(rootView, id);
      if (particleButton == null) {
        break missingId;
      }

      id = R.id.photo_icon;
      ImageView photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.sticker_button;
      ImageView stickerButton = ViewBindings.findChildViewById(rootView, id);
      if (stickerButton == null) {
        break missingId;
      }

      id = R.id.thumb_container;
      ImageView thumbContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbContainer == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws if the root is not a
      // ConstraintLayout.
      return new FragmentCameraBottomPanelBinding((ConstraintLayout) rootView, captureButton, hintTextView, lastPhotoPreview, moreButton, particleButton, photoIcon, stickerButton, thumbContainer, videoIcon);
    }
    // getResourceName yields the qualified package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, when the binding is created, rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
