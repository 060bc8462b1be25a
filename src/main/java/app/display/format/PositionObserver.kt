/*
 * Passes a location's latitude and longitude, each formatted by the chosen coordinate format, to a
 * two-argument label callback. Only the format ordinal is saved.
 */
package app.display.format

import android.location.Location
import android.os.Bundle
import androidx.lifecycle.Observer
import app.overlay.CoordinateFormat
import sticker.LocationLabelUpdater

/**
 * Observes a location object and passes its two formatted
 * coordinates to a callback.
 */
class PositionObserver(
    private val positionFormat: CoordinateFormat,
    private val locationLabel: LocationLabelUpdater
) : Observer<Any?>, FormatObserver {
    override fun onChanged(value: Any?) {
        // A null location is passed straight to both formatters, so the coordinate format decides
        // what an absent position shows.
        val location = value as Location?
        locationLabel.invoke(
            positionFormat.formatLatitude(location),
            positionFormat.formatLongitude(location)
        )
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("positionFormat", positionFormat.ordinal)
    }

}
