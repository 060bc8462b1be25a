package editor

import android.content.Context
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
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
        // The thumbnail for the gallery animation is decoded small from the same data.
        result.toBitmap(THUMBNAIL_SIZE, THUMBNAIL_SIZE, SaveImageLambda(fragment, context, output, Date(), latLng))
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
        const val THUMBNAIL_SIZE = 256
    }
}
