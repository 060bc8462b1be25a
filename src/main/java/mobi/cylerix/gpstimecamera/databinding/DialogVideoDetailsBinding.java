// Written by hand as the view-binding generator writes it from res/layout/dialog_video_details.xml.
package mobi.cylerix.gpstimecamera.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import mobi.cylerix.gpstimecamera.R;

/**
 * Holds typed references to the views of R.layout.dialog_video_details. bind checks every view
 * before constructing, so each field is non-null once an instance exists.
 */
public final class DialogVideoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final LinearLayout coordsGroup;

  @NonNull
  public final TextView coordsText;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView mapIcon;

  /**
   * As with any MapView, the owning screen must forward its lifecycle calls for the map to render.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A TextureView has a SurfaceTexture to draw video into only after it is attached to a window,
   * so wait for setSurfaceTextureListener's callback before drawing to it.
   */
  @NonNull
  public final TextureView videoPreview;

  /**
   * Private, so every instance comes through bind, which passes each view only after its null
   * check.
   */
  private DialogVideoDetailsBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton actionButton, @NonNull LinearLayout coordsGroup, @NonNull TextView coordsText, @NonNull LinearLayout dateGroup, @NonNull TextView dateText, @NonNull ImageView mapIcon, @NonNull MapView mapView, @NonNull TextView textAddress, @NonNull TextView timeText, @NonNull Toolbar toolbar, @NonNull TextureView videoPreview) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.coordsGroup = coordsGroup;
    this.coordsText = coordsText;
    this.dateGroup = dateGroup;
    this.dateText = dateText;
    this.mapIcon = mapIcon;
    this.mapView = mapView;
    this.textAddress = textAddress;
    this.timeText = timeText;
    this.toolbar = toolbar;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root's layout_ attributes in the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind, not parent. The root
    // is added separately only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the exception after the block can name it.
    int id;
    // Checks run in alphabetical order of field names, from action_button to video_preview, and
    // stop at the first miss.
    missingId: {
      id = R.id.action_button;
      // findChildViewById looks among rootView's descendants only and never matches rootView
      // itself. A null result jumps to the throw.
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.coords_group;
      LinearLayout coordsGroup = ViewBindings.findChildViewById(rootView, id);
      if (coordsGroup == null) {
        break missingId;
      }

      id = R.id.coords_text;
      TextView coordsText = ViewBindings.findChildViewById(rootView, id);
      if (coordsText == null) {
        break missingId;
      }

      id = R.id.date_group;
      LinearLayout dateGroup = ViewBindings.findChildViewById(rootView, id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.map_icon;
      ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_preview;
      TextureView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new DialogVideoDetailsBinding((LinearLayout) rootView, actionButton, coordsGroup, coordsText, dateGroup, dateText, mapIcon, mapView, textAddress, timeText, toolbar, videoPreview);
    }
    // getResourceName returns the full package:type/name form, for example ending in id/time_text
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view fails here, when the binding is created, rather than
    // later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
