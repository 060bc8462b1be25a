/*
 * Reverse-geocodes a coordinate into up to ten addresses and passes them, with requestKey, to a
 * callback built on the places repository. On API 33 and later the Geocoder delivers results
 * asynchronously through GeocodeCallback. Earlier versions block on the synchronous call and map
 * the addresses with AddressMapper directly. Without a Geocoder backend nothing is delivered, and
 * exceptions are logged instead of thrown.
 */
package viewmodel.tasks

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.Log

import app.events.BillingCallback as PlacesRepositoryCallback
import app.geo.AddressMapper
import app.geo.GeocodeCallback
import mobi.cylerix.photoweather.viewmodels.DataViewModel

class GeocodePlaceCoroutine(
    private val viewModel: DataViewModel,
    private val requestKey: String?,
    private val latitude: Double,
    private val longitude: Double
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        val repository = viewModel.placesRepository
        println("PlacesRepository.fetch")
        val onResult = PlacesRepositoryCallback(repository, 3)
        val dataSource = repository.localPlaces
        try {
            if (Geocoder.isPresent()) {
                if (Build.VERSION.SDK_INT >= 33) {
                    dataSource.geocoder.getFromLocation(
                        latitude, longitude, 10,
                        GeocodeCallback(latitude, longitude, onResult, requestKey!!))
                } else {
                    val fromLocation: MutableList<Address>? = dataSource.geocoder.getFromLocation(latitude, longitude, 10)
                    // A null result becomes an empty list, so the callback still receives a list.
                    val addresses: MutableList<Address> = fromLocation ?: ArrayList()
                    onResult.invoke(requestKey, AddressMapper.buildPlaces(latitude, longitude, addresses))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("GeocoderDataSource", "", e)
        }
    }
}
