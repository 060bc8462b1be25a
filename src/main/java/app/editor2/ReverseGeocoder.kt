/*
 * Reverse-geocodes a location into a "locality, country" text and stores it in addressRef.element,
 * which the caller reads as the result. The lookup runs on the IO dispatcher and asks for at most
 * one address.
 */
package app.editor2

import android.location.Geocoder
import app.geo.AddressMapper
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReverseGeocoder (
        private val owner: ImageDetailsDialog,
        private val location: LatLng,
        private val addressRef: Ref.ObjectRef<String?> ) {
    suspend fun run() {
        try {
            if (!Geocoder.isPresent())
                return
            val geocoder = owner.geocoder
            val addresses =
                withContext(Dispatchers.IO) {
                    geocoder.getAddresses(location.latitude, location.longitude, 1)
                }
            val address = addresses?.firstOrNull()
            // maxAddressLineIndex is -1 when the address has no lines, so such results leave
            // addressRef unchanged.
            if ((address == null) || (address.maxAddressLineIndex <= -1))
                return

            val locality = AddressMapper.pickLocality(address)
            val country = AddressMapper.pickCountry(address)
            val sb = StringBuilder()
            if (locality != null) {
                sb.append(locality)
            }
            // The separator goes in only when both parts exist: Paris and France give "Paris,
            // France", only France gives "France", and neither gives an empty string.
            if ((sb.isNotEmpty())&&(country != null)) {
                sb.append(", ")
            }
            if (country != null) {
                sb.append(country)
            }
            var text = sb.toString()
            text = text.replace("\n", " ")
            addressRef.element = text
        } catch (e : IOException) {
            // Geocoding failed; the address stays unchanged.
        }
    }
}
