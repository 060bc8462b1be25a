package app.places

import android.content.Context
import android.location.Geocoder

/** Places from the device's own Geocoder (GeocodePlaceCoroutine looks addresses up through it). */
class PlacesLocalSource(val context: Context) {
    /** Replaced when the place language changes (settings). */
    var geocoder = Geocoder(context)
}
