// Written by hand as the view-binding generator writes it from res/layout/fragment_rotation_editor.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mobi.cylerix.gpstimecamera.R;

public final class FragmentRotationEditorBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot; bind casts the inflated root to
   * ConstraintLayout, which is why it has that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView applyButton;

  @NonNull
  public final AppCompatTextView btnFlip;

  @NonNull
  public final AppCompatTextView btnRotateLeft;

  @NonNull
  public final AppCompatTextView btnRotateRight;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView particleLabel;

  /**
   * Every argument must be non-null. bind calls this only after all seven lookups succeed, so a
   * binding never holds a missing view.
   */
  public FragmentRotationEditorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView applyButton,
      @NonNull AppCompatTextView btnFlip, @NonNull AppCompatTextView btnRotateLeft,
      @NonNull AppCompatTextView btnRotateRight, @NonNull ImageView cancelButton,
      @NonNull Guideline guideline, @NonNull TextView particleLabel) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.btnFlip = btnFlip;
    this.btnRotateLeft = btnRotateLeft;
    this.btnRotateRight = btnRotateRight;
    this.cancelButton = cancelButton;
    this.guideline = guideline;
    this.particleLabel = particleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRotationEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRotationEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true inflate would return parent rather than
    // the new root, and bind needs the root itself. parent is still passed so the root gets layout
    // params that suit it.
    View root = inflater.inflate(R.layout.fragment_rotation_editor, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRotationEditorBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails and the block is left, id
    // names the missing view.
    int id;
    // Lookups run in this order, and only the first id not found is reported. For example, if
    // apply_button exists but btn_flip and guideline do not, the message names btn_flip.
    missingId: {
      id = R.id.apply_button;
      ImageView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }
      id = R.id.btn_flip;
      AppCompatTextView btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }
      id = R.id.btn_rotate_left;
      AppCompatTextView btnRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLeft == null) {
        break missingId;
      }
      id = R.id.btn_rotate_right;
      AppCompatTextView btnRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateRight == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }
      id = R.id.particle_label;
      TextView particleLabel = ViewBindings.findChildViewById(rootView, id);
      if (particleLabel == null) {
        break missingId;
      }
      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even after
      // every view was found.
      return new FragmentRotationEditorBinding((ConstraintLayout) rootView, applyButton, btnFlip,
          btnRotateLeft, btnRotateRight, cancelButton, guideline, particleLabel);
    }
    // This is reached only through a break. getResourceName gives the full package:type/entry name
    // of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
