// Written by hand as the view-binding generator writes it from res/layout/dialog__input.xml.
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mobi.cylerix.gpstimecamera.R;

/**
 * Holds the dialog__input layout's views: a color area with its title and red, green and blue seek
 * bars, plus a text field, a title and two buttons.
 */
public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from R.id.color_layout, although the field is named layout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final SeekBar seekbarBlue;

  @NonNull
  public final SeekBar seekbarGreen;

  @NonNull
  public final SeekBar seekbarRed;

  @NonNull
  public final TextView title;

  /**
   * Takes views that have already been found, and bind is the usual way to get an instance.
   */
  public DialogInputBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout layout, @NonNull TextView colorTitle, @NonNull EditText editText, @NonNull Button negativeButton, @NonNull Button positiveButton, @NonNull SeekBar seekbarBlue, @NonNull SeekBar seekbarGreen, @NonNull SeekBar seekbarRed, @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.colorTitle = colorTitle;
    this.editText = editText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.seekbarBlue = seekbarBlue;
    this.seekbarGreen = seekbarGreen;
    this.seekbarRed = seekbarRed;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind always gets the layout's own root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog__input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a view is missing it still names the one that failed.
    int id;
    // Each missing view breaks out of this labeled block to the throw below. For example, if
    // seekbar_green is absent, the six earlier views are found, id holds R.id.seekbar_green, and
    // the exception names that resource.
    missingId: {
      id = R.id.color_layout;
      // findChildViewById looks among the views below rootView, not at rootView itself.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.color_title;
      TextView colorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorTitle == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.seekbar_blue;
      SeekBar seekbarBlue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBlue == null) {
        break missingId;
      }

      id = R.id.seekbar_green;
      SeekBar seekbarGreen = ViewBindings.findChildViewById(rootView, id);
      if (seekbarGreen == null) {
        break missingId;
      }

      id = R.id.seekbar_red;
      SeekBar seekbarRed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRed == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException.
      return new DialogInputBinding((ScrollView) rootView, layout, colorTitle, editText, negativeButton, positiveButton, seekbarBlue, seekbarGreen, seekbarRed, title);
    }
    // getResourceName gives the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
