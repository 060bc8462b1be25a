package app.editor

import android.os.Bundle
import android.os.RemoteException
import app.media2.PlaceCallback
import work.PaletteBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException

class MapReadyCallback(
    private val savedState: Bundle?,
    private val fragment: PlacePickerFragment,
    private val binding: PaletteBinding,
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        // Same zoom for a restored position and for the starting location.
        val zoom = 15f
        val delegate: IGoogleMapDelegate = googleMap.a
        googleMap.c().a()

        var h = PlaceCallback(16, fragment, googleMap)
        // A RemoteException is rethrown unchecked, so it escapes onMapReady.
        try {
            delegate.A0(com.google.android.gms.maps.b_2(h))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        h = PlaceCallback(17, fragment, binding)
        try {
            delegate.u(com.google.android.gms.maps.a_2(h))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // A saved position wins; otherwise fall back to the requested starting location
        if (savedState != null) {
            // Only a saved "latLng" stops the startingLocation argument from being used.
            val latLng = savedState.getParcelable<LatLng>("latLng")
            if (latLng != null) {
                googleMap.d(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
                fragment.updateLocation(googleMap, latLng)
                // Returns so the camera is not moved a second time.
                return
            }
        }
        val startingLocation = fragment.arguments?.getParcelable<LatLng>("startingLocation")
        // With neither value set, the camera stays where it is and updateLocation is not called.
        if (startingLocation != null) {
            googleMap.d(CameraUpdateFactory.newLatLngZoom(startingLocation, zoom))
            fragment.updateLocation(googleMap, startingLocation)
        }
    }
}
