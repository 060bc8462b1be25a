/*
 * Sets up the place-picker map once it is ready: map taps pick a point, taps on result markers
 * select the matching page of the pager, and the camera opens on a saved or a starting position.
 * Every chosen point goes through the fragment's updateLocation, which receives the map with it.
 */
package app.editor

import android.os.Bundle
import mobi.cylerix.gpstimecamera.databinding.DialogPlacePickerBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

class MapReadyCallback(
    private val savedState: Bundle?,
    private val fragment: PlacePickerFragment,
    private val binding: DialogPlacePickerBinding,
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        // The same zoom serves both the restored position and the starting position.
        val zoom = 15f
        googleMap.uiSettings.isMapToolbarEnabled = false

        // A tap on the map picks that point.
        googleMap.setOnMapClickListener { latLng -> fragment.updateLocation(googleMap, latLng) }

        // A tap on a result marker shows that result's card.
        googleMap.setOnMarkerClickListener { marker ->
            val index = fragment.results.indexOfFirst {
                // Matches on exact coordinate equality, so only a result whose stored coordinates
                // equal the marker's position is found; no match leaves the pager where it is.
                it.latitude == marker.position.latitude && it.longitude == marker.position.longitude
            }
            if (index >= 0) {
                binding.viewPager.currentItem = index
            }
            // Returning false leaves the map's default marker handling in place.
            false
        }

        // A saved position wins; otherwise fall back to the requested starting location
        if (savedState != null) {
            val latLng = savedState.getParcelable<LatLng>("latLng")
            if (latLng != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
                fragment.updateLocation(googleMap, latLng)
                return
            }
        }
        val startingLocation = fragment.arguments?.getParcelable<LatLng>("startingLocation")
        if (startingLocation != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startingLocation, zoom))
            fragment.updateLocation(googleMap, startingLocation)
        }
    }
}
