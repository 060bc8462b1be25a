/*
 * Casts each observed value to a Location and, when it is non-null, hands it with the view to a
 * MapReadyInitializer run through the map view's getMapAsync.
 */
package sticker

import android.location.Location
import android.view.View
import androidx.lifecycle.Observer
import mobi.cylerix.photowheater.jsonlayoutinflater.views.MaskableMapView

class LocationObserver(val mapView: MaskableMapView, val view: View) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val location = value as Location?
        location?.let {
            mapView.getMapAsync(MapReadyInitializer(1, it, view))
        }
    }
}
