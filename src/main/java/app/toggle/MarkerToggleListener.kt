/*
 * The alpha bar's enabled state follows the switch: checking it enables the bar and unchecking it
 * disables the bar.
 */
package app.toggle

import android.widget.CompoundButton
import app.map.MapStickerViews

/**
 * Marker switch of the map sticker editor (mode 1): the marker alpha bar is usable only while the
 * marker is shown.
 */
class MarkerToggleListener(private val views: MapStickerViews, private val mode: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        views.seekbarMarkerAlpha.isEnabled = isChecked
    }
}
