// Written by hand as the view-binding generator writes it from res/layout/fragment_camera_top_panel.xml.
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
 * Holds typed references to the top camera controls of R.layout.fragment_camera_top_panel, which
 * has a ConstraintLayout root. Every field is non-null because instances come only from bind.
 */
public final class FragmentCameraTopPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCameraMode;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final ImageView btnParticles;

  @NonNull
  public final TextView btnRatio;

  @NonNull
  public final ImageView btnWhiteBalance;

  private FragmentCameraTopPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAudio, @NonNull ImageView btnBack, @NonNull ImageView btnCameraMode, @NonNull ImageView btnFlash, @NonNull ImageView btnParticles, @NonNull TextView btnRatio, @NonNull ImageView btnWhiteBalance) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnBack = btnBack;
    this.btnCameraMode = btnCameraMode;
    this.btnFlash = btnFlash;
    this.btnParticles = btnParticles;
    this.btnRatio = btnRatio;
    this.btnWhiteBalance = btnWhiteBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraTopPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload: the root stays unattached, and its root layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraTopPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects, not parent.
    // When attachToParent is true the root is added here, and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_camera_top_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraTopPanelBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. The throw after the block turns it into the missing
    // view's name.
    int id;
    missingId: {
      // Checks go btn_audio, btn_back, btn_camera_mode, btn_flash, btn_particles, btn_ratio,
      // btn_white_balance, and the first absent one ends the search.
      id = R.id.btn_audio;
      // findChildViewById looks only below rootView, never at rootView itself.
      ImageView btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_camera_mode;
      ImageView btnCameraMode = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraMode == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btn_particles;
      ImageView btnParticles = ViewBindings.findChildViewById(rootView, id);
      if (btnParticles == null) {
        break missingId;
      }

      id = R.id.btn_ratio;
      // btn_ratio is a TextView, not an ImageView like the other buttons. A different widget type
      // at this id would fail the assignment with ClassCastException.
      TextView btnRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnRatio == null) {
        break missingId;
      }

      id = R.id.btn_white_balance;
      ImageView btnWhiteBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnWhiteBalance == null) {
        break missingId;
      }

      // All seven views were found. The root must be a ConstraintLayout for the cast to succeed.
      return new FragmentCameraTopPanelBinding((ConstraintLayout) rootView, btnAudio, btnBack, btnCameraMode, btnFlash, btnParticles, btnRatio, btnWhiteBalance);
    }
    // getResourceName returns package:type/name, so the message ends with id/ and the missing
    // view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
