package sticker

import android.graphics.Bitmap
import android.os.RemoteException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import engine.GlideException
import load.DataSource
import request.ImageRequestListener
import target.Target

class MarkerIconTarget(val markerOptions: MarkerOptions, val map: GoogleMap) : ImageRequestListener {
    /**
     * Returning true reports the failure as handled, and no marker is added for a failed load.
     */
    override fun onLoadFailed(e: GlideException?, target: Target<*>) = true
    override fun onResourceReady(
        resource: Any?,
        model: Any,
        target: Target<*>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A null resource passes this cast and reaches the factory as null.
        val bitmap = resource as Bitmap?
        with(markerOptions) {
            x()
            val descriptor: BitmapDescriptor
            try {
                val factory: zzi? = BitmapDescriptorFactory.a
                // The factory exists only after the maps SDK has been initialized. Without it,
                // this throws with the given message.
                Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized")
                val wrapper: IObjectWrapper = factory!!.zzg(bitmap)
                descriptor = BitmapDescriptor(wrapper)
            } catch (e: RemoteException) {
                // RemoteException is checked, so it is rethrown unchecked as
                // RuntimeRemoteException.
                throw RuntimeRemoteException(e)
            }
            // The icon is set before addMarker so the marker is created with this bitmap.
            icon(descriptor)
            with(map) {
                b()
                addMarker(markerOptions)
            }
        }
        return true
    }
}
