/*
 * Turns results of background place and weather requests for DataViewModel into follow-up work,
 * chosen by the kind given at construction. Fetched places become SavedPlace objects carrying
 * coordinates and, when a last known location exists, a rounded distance to it, and that list is
 * returned. Weather response codes are logged to Logcat and, where an event name applies, sent in
 * a bundle to the "firebase" analytics, and the call returns Unit.
 */
package viewmodel.tasks

import android.location.Location
import android.os.Bundle
import android.util.Log

import network.ForecaNetwork
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photowheater.data.places.models.PlaceData
import saved.places.SavedPlace
import util.NumberFormatter

// kind 0 maps fetched places, 1 logs the current weather response code, any other the past weather one
class DataViewModelCallback(private val viewModel: DataViewModel, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        when (kind) {
            0 -> {
                val remotePlaces = any as List<PlaceData>
                return remotePlaces.map {
                    // The place's type is stored in the address slot.
                    SavedPlace(it.name, it.type).apply {
                        latitude = it.latitude
                        longitude = it.longitude
                        // The last known location is queried once per place; with none, distance
                        // keeps its default of 0.
                        viewModel.locationManager.getBestLastKnownLocation()?.let { current ->
                            val location = Location("mock")
                            location.setLatitude(it.latitude)
                            location.setLongitude(it.longitude)
                            // distanceTo returns metres as a Float, which roundDistance turns into
                            // the Int stored in distance.
                            distance = NumberFormatter.roundDistance(current.distanceTo(location))
                        }
                    }
                }
            }
            1 -> logResponseCode((any as Number).toInt())
            else -> logResponseCode((any as Number).toInt())
        }
        return Unit
    }

    private fun logResponseCode(responseCode: Int) {
        val source: String?
        when (kind) {
            1 -> {
                Log.d("DataViewModel", "current weather responseCode=$responseCode")
                val bundle = Bundle()
                bundle.putInt("response_code", responseCode)
                // Only a ForecaNetwork source gets an event name; with any other source the code
                // is logged to Logcat but not sent to analytics.
                source =
                    if (viewModel.weatherRepository.source is ForecaNetwork) "foreca_network_request"
                    else null
                if (null != source) {
                    // If getAnalytics returns null, the event is silently skipped.
                    viewModel.analyticsCenter.getAnalytics("firebase")?.logEvent(bundle, source)
                }
            }
            else -> {
                Log.d("DataViewModel", "past weather responseCode=$responseCode")
                val bundle2 = Bundle()
                bundle2.putInt("response_code", responseCode)
                source = "world_weather_online_network_request"
                viewModel.analyticsCenter.getAnalytics("firebase")?.logEvent(bundle2, source)
            }
        }
    }

}
