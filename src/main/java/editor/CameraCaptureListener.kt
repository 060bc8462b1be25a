package editor

import android.content.Context
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import image.source.BitmapImageSource
import java.util.Date
import media.ImageFormat
import media.MediaUtils

/**
 * Listener of the camera view: a picture is written to a new MediaStore image and recorded through
 * CameraFragment.savePhoto; the recording state follows video start and end.
 */
class CameraCaptureListener(private val fragment: CameraFragment, private val context: Context) : CameraListener() {

    override fun onPictureTaken(result: PictureResult) {
        val output = MediaUtils.createImageOutput(ImageFormat.JPEG) ?: return
        output.openOutputStream()?.use { it.write(result.data) }
        MediaUtils.markImageNotPending(output.uri)
        // The camera view is given no location: the place is the location monitor's best last fix.
        val latLng = (result.location ?: fragment.auxiliaryService.getBestLastKnownLocation())?.let { LatLng(it.latitude, it.longitude) }
        // The thumbnail for the record and the gallery animation is decoded small from the same data; the
        // camera's merge manager draws the overlay container on it (as o_2 does) before the record is saved.
        // A picture that can't be decoded is recorded without a thumbnail.
        val date = Date()
        result.toBitmap(THUMBNAIL_SIZE, THUMBNAIL_SIZE) { bitmap ->
            val merge = fragment.filterPanel
            if (bitmap == null || merge == null) CameraFragment.savePhoto(fragment, context, output.uri, 0, date.time, latLng, null)
            else merge.mergeImage(BitmapImageSource(bitmap, "thumbnail"), 0, 0.0f, 1.0f, 1.0f, THUMBNAIL_SIZE, fragment.binding?.overlayContainer, null, SaveImageLambda(fragment, context, output, date, latLng))
        }
    }

    override fun onVideoTaken(result: VideoResult) {
        val latLng = result.location?.let { LatLng(it.latitude, it.longitude) }
        CameraFragment.savePhoto(fragment, context, Uri.fromFile(result.file), 1, System.currentTimeMillis(), latLng, fragment.lastBitmap)
    }

    override fun onVideoRecordingStart() {
        fragment.cameraState.recording.value = true
    }

    override fun onVideoRecordingEnd() {
        fragment.cameraState.recording.value = false
    }

    companion object {
        const val THUMBNAIL_SIZE = 300
    }
}
