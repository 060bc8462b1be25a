package sticker

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

class MarkerIconTarget(val markerOptions: MarkerOptions, val map: GoogleMap) : RequestListener<Bitmap> {
    /**
     * Returning true reports the failure as handled, and no marker is added for a failed load.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean) = true
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val bitmap = resource
        with(markerOptions) {
            // The marker was kept hidden while its icon loaded.
            visible(true)
            // The factory exists only after the maps SDK has been initialized.
            val descriptor: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            // The icon is set before addMarker so the marker is created with this bitmap.
            icon(descriptor)
            // clear() keeps only one marker on the map.
            with(map) {
                clear()
                addMarker(markerOptions)
            }
        }
        return true
    }
}
