/*
 * Merges two deferred address lookups, then on the main thread puts a map marker on each address,
 * tidies its display fields and hands the list to the picker's pager. The locale list is awaited
 * first, so its addresses come before the English ones in both marker and pager order. Each marker
 * is mapped back to its address in addressByMarker for later lookups, and the progress indicator
 * is hidden at the end.
 */
package app.editor

import android.location.Address
import android.view.View
import app.misc.MultiCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.cylerix.gpstimecamera.R

internal class LoadAddressesJob(
    private val locale: Deferred<List<Address>>, private val english: Deferred<List<Address>>,
    private val viewModel: PlacePickerFragment,
    private val map: GoogleMap
) {
    suspend fun load() {
        val addresses = ArrayList<Address>()
        var list = locale.await()
        addresses.addAll(list)
        list = english.await()
        addresses.addAll(list)

        // Markers and views may only be touched on the main thread, so drawing switches there once
        // both lookups have finished.
        withContext(Dispatchers.Main) {
            drawResults(addresses)
        }
    }

    private suspend fun drawResults(addresses: ArrayList<Address>) {
        for (i in addresses) {
            val address = i as Address
            val marker = MarkerOptions()
                .position(LatLng(address.latitude, address.longitude))
                .icon(viewModel.markerIcon)
            val placeMarker = map.addMarker(marker)
            if (placeMarker != null) viewModel.addressByMarker.put(placeMarker, address)

            val featureName = address.featureName

            // A feature name wholly matched by numberPattern is rebuilt: thoroughfare "Main St"
            // with feature "12" gives "Main St 12". A feature equal to the postal code is dropped,
            // and if nothing remains the unknown_place string is used.
            if (featureName != null && viewModel.numberPattern.matcher(featureName).matches()) {
                val thoroughfare = address.thoroughfare
                val sb = StringBuilder()

                if (thoroughfare != null && !thoroughfare.isBlank())
                    sb.append(address.thoroughfare)
                if (featureName != address.postalCode) {
                    if (!sb.isBlank()) sb.append(" ")
                    sb.append(featureName)
                }
                if (sb.isBlank()) sb.append(viewModel.getString(R.string.unknown_place))

                address.featureName = sb.toString()
            }
            if (address.maxAddressLineIndex == -1) {
                val addressParts = listOf(
                    address.postalCode, address.locality,
                    address.subAdminArea,
                    address.adminArea, address.countryName
                )
                address.setAddressLine(0, addressParts
                    .asSequence()
                    .filterNotNull()
                    .distinct()
                    .joinToString(", "))
            }
        }
        // Results are stored on the picker either way, but the pager and progress view are only
        // updated while the binding exists.
        viewModel.results = addresses
        val vp = viewModel.binding?.viewPager
        if (vp != null) {
            val adapter = PickerAdapter(addresses as ArrayList<Address>)
            adapter.source = MultiCallback(viewModel, 19)
            vp.setAdapter(adapter)
        }
        val progress = viewModel.binding?.progressCircular
        if (progress != null) progress.setVisibility(View.GONE)
    }
}
