/*
 * Resolves a coordinate pair to an address on the IO dispatcher, then writes that address's first
 * line into the details view from a main-thread coroutine on the dialog's lifecycle scope.
 */
package app.editor2

import androidx.lifecycle.lifecycleScope

import mobi.cylerix.gpstimecamera.databinding.DialogVideoDetailsBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Looks up the address of the given coordinates and shows its first line.
 */
internal suspend fun geocodeLookup(
    imageDetailsDialog: VideoDetailsDialog, latitude: Double, longitude: Double, videoDetailsView: DialogVideoDetailsBinding
) {
    val geocoder = imageDetailsDialog.locationProvider

    val addresses = withContext(Dispatchers.IO) {
        geocoder.geocodeLocation(latitude, longitude, 1)
    }
    addresses?.firstOrNull()?.let { address ->
        imageDetailsDialog.lifecycleScope.launch(Dispatchers.Main) {
            if (address.maxAddressLineIndex > -1) {
                videoDetailsView.textAddress.text = address.getAddressLine(0)
            }
        }
    }
}
