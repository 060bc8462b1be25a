// Written by hand as the view-binding generator writes it from res/layout/fragment_editor_bottom_panel_share.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import mobi.cylerix.gpstimecamera.R;

/**
 * Keeps the root and five views of R.layout.fragment_editor_bottom_panel_share, each found once by
 * bind.
 */
public final class FragmentEditorBottomPanelShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Space, which takes room in the layout but draws nothing.
   */
  @NonNull
  public final Space aspectRatioLayout;

  @NonNull
  public final ImageView editButton;

  /**
   * Bound from editor_bottom_panel_skins_sets_button, an id that differs from this field's name.
   */
  @NonNull
  public final ImageView skinsSetsButton;

  /**
   * A material FloatingActionButton, unlike the three ImageView buttons.
   */
  @NonNull
  public final FloatingActionButton mergeButton;

  @NonNull
  public final ImageView stickerButton;

  /**
   * editButton, skinsSetsButton and stickerButton are all ImageView, so mixing up their positions
   * compiles but binds the wrong buttons; nulls are not checked.
   */
  public FragmentEditorBottomPanelShareBinding(@NonNull ConstraintLayout rootView, @NonNull Space aspectRatioLayout, @NonNull ImageView editButton, @NonNull ImageView skinsSetsButton, @NonNull FloatingActionButton mergeButton, @NonNull ImageView stickerButton) {
    this.rootView = rootView;
    this.aspectRatioLayout = aspectRatioLayout;
    this.editButton = editButton;
    this.skinsSetsButton = skinsSetsButton;
    this.mergeButton = mergeButton;
    this.stickerButton = stickerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorBottomPanelShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorBottomPanelShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root; attaching is done below so bind receives that root,
    // and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_editor_bottom_panel_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorBottomPanelShareBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the view that was absent.
    missingId: {
      id = R.id.aspect_ratio_layout;
      Space aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // A view of the wrong class under this id fails the assignment with ClassCastException.
      id = R.id.editor_bottom_panel_skins_sets_button;
      ImageView skinsSetsButton = ViewBindings.findChildViewById(rootView, id);
      if (skinsSetsButton == null) {
        break missingId;
      }

      id = R.id.merge_button;
      FloatingActionButton mergeButton = ViewBindings.findChildViewById(rootView, id);
      if (mergeButton == null) {
        break missingId;
      }

      id = R.id.sticker_button;
      ImageView stickerButton = ViewBindings.findChildViewById(rootView, id);
      if (stickerButton == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, throwing ClassCastException for other root types.
      return new FragmentEditorBottomPanelShareBinding((ConstraintLayout) rootView, aspectRatioLayout, editButton, skinsSetsButton, mergeButton, stickerButton);
    }
    // e.g. with only merge_button absent, the message ends in :id/merge_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
