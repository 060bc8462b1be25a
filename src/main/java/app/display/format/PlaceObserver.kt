package app.display.format

import android.os.Bundle
import androidx.lifecycle.Observer
import app.overlay.PlaceField
import sticker.TextViewUpdater

/**
 * Observes a list of places and passes the formatted result to a callback.
 * A set [lastPlace] takes precedence over the observed list.
 */
class PlaceObserver(
    private val placeFormat: PlaceField,
    private val callback: TextViewUpdater
) : Observer<Any?>, FormatObserver {
    var lastPlace: String? = null
    override fun onChanged(value: Any?) {
        val places = value as List<*>?
        val place = lastPlace
        if (place != null) {
            callback.invoke(place)
        } else if (places != null && places.isNotEmpty()) {
            callback.invoke(placeFormat.format(places))
        } else {
            callback.invoke(null)
        }
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("placeFormat", placeFormat.ordinal)
    }
}
