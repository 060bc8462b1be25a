package editor

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import media.StorageDescriptor

/** Receives the picture's thumbnail with the overlay merged on it (VideoSurfaceController.mergeImage) and records the picture. */
class SaveImageLambda(private val processor: CameraFragment, private val context: Context, private val settings: StorageDescriptor, private val date: Date, private val location: LatLng?) : suspend (Bitmap) -> Unit {

    override suspend operator fun invoke(bitmap: Bitmap) {

        CameraFragment.savePhoto(processor, context, settings.uri, 0, date.time, location, bitmap)
    }

}
