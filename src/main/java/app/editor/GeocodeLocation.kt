/*
 * Looks up addresses for one map point through the picker's locationRepository, running the call
 * on the IO dispatcher.
 */
package app.editor

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GeocodeLocation(private val viewModel: PlacePickerFragment, private val location: LatLng) {
    suspend fun load(): List<Address> {
        val geocoder = viewModel.locationRepository
        val lat = location.latitude
        val lng = location.longitude

        // Geocode on the IO dispatcher
        val list = withContext(Dispatchers.IO) { geocoder.geocodeLocation(lat, lng, 5) }
        // A null result becomes an empty list, so callers can add it without a null check.
        return list ?: emptyList<Address>()
    }
}
