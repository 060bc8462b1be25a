package editor

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.otaliastudios.cameraview.BitmapCallback
import java.util.Date
import media.StorageDescriptor

class SaveImageLambda(private val processor: CameraFragment, private val context: Context, private val settings: StorageDescriptor, private val date: Date, private val location: LatLng?) : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {

        CameraFragment.savePhoto(processor, context, settings.uri, 0, date.time, location, bitmap)
    }

}
