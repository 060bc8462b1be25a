// Written by hand as the view-binding generator writes it from res/layout/dialog_map_sticker_editor.xml.
package app.map;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The controls of the map sticker editor (MapStickerDialog), handed to its listeners. */
public final class MapStickerViews implements ViewBinding {
  /**
   * The root is private and is reached only through getRoot, which ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each control is a public final field, so listeners read it directly and it never changes after
   * construction.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final SeekBar seekbarMapAlpha;

  @NonNull
  public final SeekBar seekbarMarkerAlpha;

  @NonNull
  public final SeekBar seekbarZoom;

  @NonNull
  public final AppCompatSpinner spinnerShape;

  @NonNull
  public final AppCompatSpinner spinnerType;

  @NonNull
  public final SwitchCompat switchCompass;

  @NonNull
  public final SwitchCompat switchMarker;

  /**
   * Stores views that are already inflated, exactly as given, and looks nothing up itself. The
   * caller must pass them in this order: several parameters share a type, so swapping two
   * SeekBars, spinners or switches would still compile but wire the wrong control.
   */
  public MapStickerViews(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull SeekBar seekbarMapAlpha, @NonNull SeekBar seekbarMarkerAlpha,
      @NonNull SeekBar seekbarZoom, @NonNull AppCompatSpinner spinnerShape,
      @NonNull AppCompatSpinner spinnerType, @NonNull SwitchCompat switchCompass,
      @NonNull SwitchCompat switchMarker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.seekbarMapAlpha = seekbarMapAlpha;
    this.seekbarMarkerAlpha = seekbarMarkerAlpha;
    this.seekbarZoom = seekbarZoom;
    this.spinnerShape = spinnerShape;
    this.spinnerType = spinnerType;
    this.switchCompass = switchCompass;
    this.switchMarker = switchMarker;
  }

  /**
   * Returns the root given to the constructor; the binding holds no state besides the views.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
