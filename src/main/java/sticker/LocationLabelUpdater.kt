package sticker

import android.content.Context
import android.widget.TextView
import app.overlay.CoordinateFormat
import mobi.cylerix.gpstimecamera.R

/**
 * Writes the latitude and longitude into the location [TextView]: joined by a space for the
 * first four [CoordinateFormat] values, otherwise through the location label string.
 */
class LocationLabelUpdater(
    private val coordinateFormat: CoordinateFormat,
    private val locationView: TextView,
    private val context: Context
) : (String, String) -> Unit {
    override fun invoke(latitude: String, longitude: String) {
        // Chooses by ordinal, so reordering or inserting CoordinateFormat constants changes which
        // formats get the plain space-joined pair.
        locationView.text = when (coordinateFormat.ordinal) {
            0, 1, 2, 3 -> "$latitude $longitude"
            else -> context.getString(R.string.location_label, latitude, longitude)
        }
    }
}
