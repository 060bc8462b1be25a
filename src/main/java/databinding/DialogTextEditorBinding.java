// Written by hand as the view-binding generator writes it from res/layout/dialog__text_editor.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mobi.cylerix.commonandroid.widget.NonFilteredAutoCompleteTextView;
import mobi.cylerix.gpstimecamera.R;

/**
 * Keeps the root and nine views of R.layout.dialog__text_editor as final fields, filled once by
 * bind after each id is checked.
 */
public final class DialogTextEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a NonFilteredAutoCompleteTextView in the layout; any other class under
   * auto_complete_text_view makes bind throw ClassCastException.
   */
  @NonNull
  public final NonFilteredAutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LinearLayout componentLocation;

  @NonNull
  public final LinearLayout componentPlaceFormat;

  @NonNull
  public final AppCompatButton locateYourselfButton;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final AppCompatButton resetButton;

  @NonNull
  public final Spinner spinnerPlaceFormat;

  /**
   * This is the AppCompat Toolbar, not android.widget.Toolbar; the layout's toolbar view must be
   * this class for bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Both LinearLayouts and both AppCompatButtons share types, so swapping componentLocation with
   * componentPlaceFormat, or locateYourselfButton with resetButton, in a call still compiles;
   * nothing here rejects null.
   */
  public DialogTextEditorBinding(@NonNull ConstraintLayout rootView, @NonNull NonFilteredAutoCompleteTextView autoCompleteTextView, @NonNull Button btnDone, @NonNull LinearLayout componentLocation, @NonNull LinearLayout componentPlaceFormat, @NonNull AppCompatButton locateYourselfButton, @NonNull ImageView locationImageView, @NonNull AppCompatButton resetButton, @NonNull Spinner spinnerPlaceFormat, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.btnDone = btnDone;
    this.componentLocation = componentLocation;
    this.componentPlaceFormat = componentPlaceFormat;
    this.locateYourselfButton = locateYourselfButton;
    this.locationImageView = locationImageView;
    this.resetButton = resetButton;
    this.spinnerPlaceFormat = spinnerPlaceFormat;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's attributes such as layout_width are dropped and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets its layout params be built, and false keeps inflate returning the new
    // root, so bind gets the right view.
    View root = inflater.inflate(R.layout.dialog__text_editor, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextEditorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; the error below reports whichever id it holds at the break.
    int id;
    missingId: {
      // The first missing view in this order ends the search, e.g. a layout lacking both btn_done
      // and toolbar reports btn_done.
      id = R.id.auto_complete_text_view;
      // Only descendants of rootView are searched; a rootView that is not a ViewGroup yields null,
      // so auto_complete_text_view is reported missing.
      NonFilteredAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.component_location;
      LinearLayout componentLocation = ViewBindings.findChildViewById(rootView, id);
      if (componentLocation == null) {
        break missingId;
      }

      id = R.id.component_place_format;
      LinearLayout componentPlaceFormat = ViewBindings.findChildViewById(rootView, id);
      if (componentPlaceFormat == null) {
        break missingId;
      }

      id = R.id.locate_yourself_button;
      AppCompatButton locateYourselfButton = ViewBindings.findChildViewById(rootView, id);
      if (locateYourselfButton == null) {
        break missingId;
      }

      id = R.id.location_image_view;
      ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.reset_button;
      AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.spinner_place_format;
      Spinner spinnerPlaceFormat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPlaceFormat == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All nine views were found; the root is cast to ConstraintLayout, and a root of another
      // class throws ClassCastException.
      return new DialogTextEditorBinding((ConstraintLayout) rootView, autoCompleteTextView, btnDone, componentLocation, componentPlaceFormat, locateYourselfButton, locationImageView, resetButton, spinnerPlaceFormat, toolbar);
    }
    // The name has the package:id/entry form, so the message points to the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
