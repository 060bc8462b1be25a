/*
 * Takes asynchronous Geocoder results for a fixed point, turns them into PlaceData through
 * AddressMapper.buildPlaces, and passes that list with requestCode to the callback.
 */
package app.geo

import android.location.Address
import android.location.Geocoder
import app.events.BillingCallback

class GeocodeCallback(private val latitude: Double, private val longitude: Double, private val callback: BillingCallback, private val requestCode: String) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        val latitude = this.latitude
        val longitude = this.longitude
        val callback = this.callback
        val requestCode = this.requestCode
        callback.invoke(requestCode, AddressMapper.buildPlaces(latitude, longitude, addresses))
    }
}
