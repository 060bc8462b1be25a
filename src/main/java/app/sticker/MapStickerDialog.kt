/*
 * A full-screen dialog for editing a map sticker: map type, shape, zoom, map and marker opacity,
 * and compass and marker switches. onCreateView inflates the layout and checks that each required
 * view exists, including five labels that are only checked for presence and never kept. It gathers
 * the controls into one MapStickerViews, which the marker switch listener and the OK button
 * listener both receive. Starting values come from the "currentParams" bundle in the fragment
 * arguments, with a fixed default whenever that bundle or a key is absent. If a view is missing, a
 * NullPointerException names it.
 */
package app.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.email.ActionClickListener
import app.map.MapStickerViews
import app.toggle.MarkerToggleListener
import util.ViewFinder
import mobi.cylerix.gpstimecamera.R

class MapStickerDialog : BaseFullscreenDialog() {

    companion object {}

    override fun isLightTheme(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog window is built, for AppThemeNew to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.AppThemeNew)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_map_sticker_editor, parent, false)
        // Tracks the view looked up last, for the error message when it is missing
        var id = R.id.btn_cancel
        val btnCancel = ViewFinder.findChildViewById(id, view) as Button?
        if (btnCancel != null) {
            id = R.id.btn_ok
            val btnOk = ViewFinder.findChildViewById(id, view) as Button?
            if (btnOk != null) {
                id = R.id.label_map_alpha
                // The label views are looked up only to check they exist, so removing one from the
                // layout makes this method throw even though it is never used afterwards.
                if (ViewFinder.findChildViewById(id, view) != null) {
                    id = R.id.label_marker_alpha
                    if (ViewFinder.findChildViewById(id, view) != null) {
                        id = R.id.label_shape
                        if (ViewFinder.findChildViewById(id, view) != null) {
                            id = R.id.label_type
                            if (ViewFinder.findChildViewById(id, view) != null) {
                                id = R.id.label_zoom
                                if (ViewFinder.findChildViewById(id, view) != null) {
                                    id = R.id.seekbar_map_alpha
                                    val seekbarMapAlpha = ViewFinder.findChildViewById(id, view) as SeekBar?
                                    if (seekbarMapAlpha != null) {
                                        id = R.id.seekbar_marker_alpha
                                        val seekbarMarkerAlpha = ViewFinder.findChildViewById(id, view) as SeekBar?
                                        if (seekbarMarkerAlpha != null) {
                                            id = R.id.seekbar_zoom
                                            val seekbarZoom = ViewFinder.findChildViewById(id, view) as SeekBar?
                                            if (seekbarZoom != null) {
                                                id = R.id.spinner_shape
                                                val spinnerShape =
                                                    ViewFinder.findChildViewById(id, view) as AppCompatSpinner?
                                                if (spinnerShape != null) {
                                                    id = R.id.spinner_type
                                                    val spinnerType =
                                                        ViewFinder.findChildViewById(id, view) as AppCompatSpinner?
                                                    if (spinnerType != null) {
                                                        id = R.id.switch_compass
                                                        val switchCompass =
                                                            ViewFinder.findChildViewById(id, view) as SwitchCompat?
                                                        if (switchCompass != null) {
                                                            id = R.id.switch_marker
                                                            val switchMarker =
                                                                ViewFinder.findChildViewById(id, view) as SwitchCompat?
                                                            if (switchMarker != null) {
                                                                // The layout's root must be a ConstraintLayout, or
                                                                // this cast throws ClassCastException.
                                                                val root = view as ConstraintLayout
                                                                // A single holder for the controls, passed to both
                                                                // MarkerToggleListener and ActionClickListener so
                                                                // they work on the same views.
                                                                val views = MapStickerViews(
                                                                    root,
                                                                    btnCancel,
                                                                    btnOk,
                                                                    seekbarMapAlpha,
                                                                    seekbarMarkerAlpha,
                                                                    seekbarZoom,
                                                                    spinnerShape,
                                                                    spinnerType,
                                                                    switchCompass,
                                                                    switchMarker
                                                                )

                                                                // This local shadows the fragment's own arguments
                                                                // property and holds the nested "currentParams"
                                                                // bundle; when it is null, every control below takes
                                                                // its default.
                                                                val arguments = arguments?.getBundle("currentParams")

                                                                spinnerType.run {
                                                                    // Both spinners get a plain ArrayAdapter over a
                                                                    // string-array resource, with the platform's
                                                                    // standard spinner item and dropdown layouts.
                                                                    adapter = ArrayAdapter(
                                                                        root.context,
                                                                        android.R.layout.simple_spinner_item,
                                                                        this@MapStickerDialog.resources
                                                                            .getStringArray(R.array.map_types)
                                                                    ).also {
                                                                        it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                                                    }
                                                                    // mapType is stored 1-based, while spinner positions
                                                                    // start at 0: mapType 1, also the default, selects
                                                                    // position 0, and mapType 3 selects position 2.
                                                                    setSelection((arguments?.getInt("mapType", 1) ?: 1) - 1)
                                                                }

                                                                spinnerShape.run {
                                                                    adapter = ArrayAdapter(
                                                                        root.context,
                                                                        android.R.layout.simple_spinner_item,
                                                                        this@MapStickerDialog.resources
                                                                            .getStringArray(R.array.map_shapes)
                                                                    ).also {
                                                                        it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                                                    }
                                                                    // maskType is used directly as the spinner position,
                                                                    // defaulting to the first shape.
                                                                    setSelection(arguments?.getInt("maskType", 0) ?: 0)
                                                                }

                                                                seekbarMapAlpha.run {
                                                                    // Opacity is stored as 0–1 and shown on a 0–255 bar;
                                                                    // for example 0.5 gives 127.5, which toInt truncates
                                                                    // to 127.
                                                                    progress = ((arguments?.getFloat("alpha", 1f) ?: 1f) * 255f).toInt()
                                                                }

                                                                seekbarZoom.run {
                                                                    // Zoom is shown in tenths above 2: the default 14
                                                                    // gives (14 − 2) × 10 = 120, and a zoom of 2.5 gives
                                                                    // 5.
                                                                    progress = (((arguments?.getFloat("zoom", 14f) ?: 14f) - 2) * 10).toInt()
                                                                }

                                                                switchCompass.run {
                                                                    // The compass switch starts off unless the bundle
                                                                    // says otherwise.
                                                                    isChecked = arguments?.getBoolean("compassEnabled", false) ?: false
                                                                }

                                                                switchMarker.run {
                                                                    isChecked = arguments?.getBoolean("markerEnabled", false) ?: false
                                                                    // The listener is attached after isChecked is set,
                                                                    // so the initial value does not trigger it.
                                                                    setOnCheckedChangeListener(MarkerToggleListener(views, 1))
                                                                }

                                                                seekbarMarkerAlpha.run {
                                                                    // The marker opacity bar starts enabled only when
                                                                    // the marker switch starts checked.
                                                                    isEnabled = switchMarker.isChecked
                                                                    // Uses the same 0–1 to 0–255 scaling as the map
                                                                    // opacity bar.
                                                                    progress = ((arguments?.getFloat("markerAlpha", 1f) ?: 1f) * 255f).toInt()
                                                                }

                                                                btnCancel.setOnClickListener(
                                                                    apptentive.com.android.feedback.link.view.a_2(this, 26)
                                                                )
                                                                // The OK listener gets the same views holder, so it
                                                                // can read every control at click time.
                                                                btnOk.setOnClickListener(ActionClickListener(9, this, views))

                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returned null; id still holds the ID last tried, so the
        // message names the view that is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
