/*
 * Thin wrapper over Geocoder.getFromLocation that turns its two failure exceptions into a null
 * result and a warning log.
 */
package app.billing2

import android.location.Address
import android.location.Geocoder
import android.util.Log
import java.io.IOException

/** Blocking address lookups over the platform Geocoder; call off the main thread. */
class GeocoderHelper(val geocoder: Geocoder) {
    /** Up to [maxResults] addresses near the point, or null when the lookup fails. */
    fun getAddresses(latitude: Double, longitude: Double, maxResults: Int): List<Address>? = try {
        // Geocoder throws IOException when the lookup service or the network fails. It throws
        // IllegalArgumentException for a latitude outside -90 to 90 or a longitude outside -180 to
        // 180, and both cases give null here.
        @Suppress("DEPRECATION")
        geocoder.getFromLocation(latitude, longitude, maxResults)
    } catch (e: IOException) {
        Log.w("GeocoderHelper", "getFromLocation() failed: $e")
        null
    } catch (e: IllegalArgumentException) {
        Log.w("GeocoderHelper", "getFromLocation() failed: $e")
        null
    }

    fun geocodeLocation(latitude: Double, longitude: Double, maxResults: Int) = getAddresses(latitude, longitude, maxResults)
}
