// Written by hand as the view-binding generator writes it from res/layout/fragment_particle_editor.xml.
package mobi.cylerix.gpstimecamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mobi.cylerix.gpstimecamera.R;

/**
 * Holds the root LinearLayout and eight child views looked up once by id, so callers use the typed
 * fields instead of repeated findViewById calls; instances come from inflate or bind.
 */
public final class FragmentParticleEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView applyButton;

  @NonNull
  public final TextView btnIntensity;

  @NonNull
  public final AppCompatTextView btnOff;

  @NonNull
  public final TextView btnVelocity;

  @NonNull
  public final TextView btnWindSpeed;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView particleLabel;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Takes already-found views as they are; only bind checks that each one exists, so code calling
   * this directly must pass views from the same layout.
   */
  public FragmentParticleEditorBinding(@NonNull LinearLayout rootView, @NonNull ImageView applyButton, @NonNull TextView btnIntensity, @NonNull AppCompatTextView btnOff, @NonNull TextView btnVelocity, @NonNull TextView btnWindSpeed, @NonNull ImageView cancelButton, @NonNull TextView particleLabel, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.btnIntensity = btnIntensity;
    this.btnOff = btnOff;
    this.btnVelocity = btnVelocity;
    this.btnWindSpeed = btnWindSpeed;
    this.cancelButton = cancelButton;
    this.particleLabel = particleLabel;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticleEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root keeps default layout parameters until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParticleEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // parameters; the view is added by hand next, and a null parent with attachToParent true fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_particle_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticleEditorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so breaking out of this labeled block
    // leaves id naming the first view that was not found; views are checked in field order and the
    // first absence wins.
    missingId: {
      id = R.id.apply_button;
      ImageView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btn_intensity;
      TextView btnIntensity = ViewBindings.findChildViewById(rootView, id);
      if (btnIntensity == null) {
        break missingId;
      }

      id = R.id.btn_off;
      AppCompatTextView btnOff = ViewBindings.findChildViewById(rootView, id);
      if (btnOff == null) {
        break missingId;
      }

      id = R.id.btn_velocity;
      TextView btnVelocity = ViewBindings.findChildViewById(rootView, id);
      if (btnVelocity == null) {
        break missingId;
      }

      id = R.id.btn_wind_speed;
      TextView btnWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnWindSpeed == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.particle_label;
      TextView particleLabel = ViewBindings.findChildViewById(rootView, id);
      if (particleLabel == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Reached only when all eight views were found; rootView must itself be a LinearLayout or
      // this cast throws ClassCastException.
      return new FragmentParticleEditorBinding((LinearLayout) rootView, applyButton, btnIntensity, btnOff, btnVelocity, btnWindSpeed, cancelButton, particleLabel, seekBar);
    }
    // Turns the id into its full resource name, in the form package:id/seek_bar, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
