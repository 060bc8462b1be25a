// Written by hand as the view-binding generator writes it from res/layout/dialog_sensor_sticker_style_editor.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mobi.cylerix.gpstimecamera.R;

public final class StickerEditorBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot; its ConstraintLayout type comes from the
   * cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnBackgroundColor and btnColor are ImageViews, not Buttons, so they have no button text or
   * Button styling; only btnCancel and btnOk are Buttons.
   */
  @NonNull
  public final ImageView btnBackgroundColor;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView btnColor;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView labelBackgroundAlpha;

  @NonNull
  public final TextView labelBackgroundColor;

  @NonNull
  public final TextView labelCorners;

  @NonNull
  public final SeekBar seekbarBackgroundAlpha;

  @NonNull
  public final AppCompatSpinner spinnerFont;

  @NonNull
  public final AppCompatSpinner spinnerGravity;

  @NonNull
  public final AppCompatSpinner spinnerSize;

  /**
   * switchBackground and switchCorners are CheckBox views despite their names, so they follow the
   * CheckBox API and look.
   */
  @NonNull
  public final CheckBox switchBackground;

  @NonNull
  public final CheckBox switchCorners;

  /**
   * All thirteen views and the root must be non-null. bind calls this only after every lookup has
   * succeeded.
   */
  public StickerEditorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBackgroundColor, @NonNull Button btnCancel, @NonNull ImageView btnColor, @NonNull Button btnOk, @NonNull TextView labelBackgroundAlpha, @NonNull TextView labelBackgroundColor, @NonNull TextView labelCorners, @NonNull SeekBar seekbarBackgroundAlpha, @NonNull AppCompatSpinner spinnerFont, @NonNull AppCompatSpinner spinnerGravity, @NonNull AppCompatSpinner spinnerSize, @NonNull CheckBox switchBackground, @NonNull CheckBox switchCorners) {
    this.rootView = rootView;
    this.btnBackgroundColor = btnBackgroundColor;
    this.btnCancel = btnCancel;
    this.btnColor = btnColor;
    this.btnOk = btnOk;
    this.labelBackgroundAlpha = labelBackgroundAlpha;
    this.labelBackgroundColor = labelBackgroundColor;
    this.labelCorners = labelCorners;
    this.seekbarBackgroundAlpha = seekbarBackgroundAlpha;
    this.spinnerFont = spinnerFont;
    this.spinnerGravity = spinnerGravity;
    this.spinnerSize = spinnerSize;
    this.switchBackground = switchBackground;
    this.switchCorners = switchCorners;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is dialog_sensor_sticker_style_editor, whose name differs from this class, so
    // renaming either side must keep this reference in step. attachToRoot is false so that inflate
    // returns the new root rather than parent.
    View root = inflater.inflate(R.layout.dialog_sensor_sticker_style_editor, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerEditorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // The thirteen lookups run in alphabetical id order, and the first one missing ends the block.
    // For example, if both btn_ok and label_corners are absent, only btn_ok is reported.
    missingId: {
      id = R.id.btn_background_color;
      ImageView btnBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundColor == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_color;
      ImageView btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.label_background_alpha;
      TextView labelBackgroundAlpha = ViewBindings.findChildViewById(rootView, id);
      if (labelBackgroundAlpha == null) {
        break missingId;
      }

      id = R.id.label_background_color;
      TextView labelBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (labelBackgroundColor == null) {
        break missingId;
      }

      id = R.id.label_corners;
      TextView labelCorners = ViewBindings.findChildViewById(rootView, id);
      if (labelCorners == null) {
        break missingId;
      }

      id = R.id.seekbar_background_alpha;
      SeekBar seekbarBackgroundAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBackgroundAlpha == null) {
        break missingId;
      }

      id = R.id.spinner_font;
      AppCompatSpinner spinnerFont = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFont == null) {
        break missingId;
      }

      id = R.id.spinner_gravity;
      AppCompatSpinner spinnerGravity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGravity == null) {
        break missingId;
      }

      id = R.id.spinner_size;
      AppCompatSpinner spinnerSize = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSize == null) {
        break missingId;
      }

      id = R.id.switch_background;
      CheckBox switchBackground = ViewBindings.findChildViewById(rootView, id);
      if (switchBackground == null) {
        break missingId;
      }

      id = R.id.switch_corners;
      CheckBox switchCorners = ViewBindings.findChildViewById(rootView, id);
      if (switchCorners == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups succeeded.
      return new StickerEditorBinding((ConstraintLayout) rootView, btnBackgroundColor, btnCancel, btnColor, btnOk, labelBackgroundAlpha, labelBackgroundColor, labelCorners, seekbarBackgroundAlpha, spinnerFont, spinnerGravity, spinnerSize, switchBackground, switchCorners);
    }
    // This is reached only through a break. getResourceName turns the failed id into its
    // package:type/entry name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
