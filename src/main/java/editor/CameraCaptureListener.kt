/*
 * Turns camera view callbacks into saved records: still pictures, snapshots taken while recording,
 * finished videos, and the start and end of a recording. Pictures and videos both end in
 * CameraFragment.savePhoto, which the calls here tell apart by passing 0 or 1 after the URI.
 */
package editor

import android.content.Context
import android.net.Uri
import app.camera.CameraStateTask
import com.batch.android.n0.o_2
import com.google.android.gms.maps.model.LatLng
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import holder.CameraViewHolder
import image.source.BitmapImageSource
import java.util.Date
import media.ImageFormat
import media.MediaUtils

/**
 * Listener of the camera view: a picture is written to a new MediaStore image and recorded through
 * CameraFragment.savePhoto; video start and end run through CameraStateTask, and the snapshot it
 * takes during a recording becomes the video's thumbnail (o_2 merges the overlay on it).
 */
class CameraCaptureListener(@JvmField val fragment: CameraFragment, private val context: Context) : CameraListener() {

    override fun onPictureTaken(result: PictureResult) {
        // While recording, a picture is a snapshot. It is only decoded and handed to o_2, never
        // written to MediaStore, and a null bitmap is dropped.
        if (fragment.cameraState.isRecording.value == true) {
            result.toBitmap(THUMBNAIL_SIZE, THUMBNAIL_SIZE) { bitmap -> bitmap?.let(o_2(fragment, 0)::onBitmapReady) }
            return
        }
        // If no output can be created, the picture is discarded and nothing is recorded.
        val output = MediaUtils.createImageOutput(ImageFormat.JPEG) ?: return
        output.openOutputStream()?.use { it.write(result.data) }
        // This runs only after the bytes are written and use has closed the stream.
        MediaUtils.markImageNotPending(output.uri)
        // The camera view is given no location: the place is the location monitor's best last fix.
        val latLng = (result.location ?: fragment.auxiliaryService.getBestLastKnownLocation())?.let { LatLng(it.latitude, it.longitude) }
        // The thumbnail for the record and the gallery animation is decoded small from the same data; the
        // camera's merge manager draws the overlay container on it (as o_2 does) before the record is saved.
        // A picture that can't be decoded is recorded without a thumbnail.
        val date = Date()
        // date is taken before the asynchronous decode, so the record's time is when the picture
        // arrived, not when decoding finished. Without a filterPanel, the record is also saved
        // with no thumbnail.
        result.toBitmap(THUMBNAIL_SIZE, THUMBNAIL_SIZE) { bitmap ->
            val merge = fragment.filterPanel
            if (bitmap == null || merge == null) CameraFragment.savePhoto(fragment, context, output.uri, 0, date.time, latLng, null)
            else merge.mergeImage(BitmapImageSource(bitmap, "thumbnail"), 0, 0.0f, 1.0f, 1.0f, THUMBNAIL_SIZE, fragment.binding?.overlayContainer, null, SaveImageLambda(fragment, context, output, date, latLng))
        }
    }

    override fun onVideoTaken(result: VideoResult) {
        val latLng = (result.location ?: fragment.auxiliaryService.getBestLastKnownLocation())?.let { LatLng(it.latitude, it.longitude) }
        // The video's time is when this callback runs, and its thumbnail is whatever
        // fragment.lastBitmap holds at that moment, possibly null.
        CameraFragment.savePhoto(fragment, context, Uri.fromFile(result.file), 1, System.currentTimeMillis(), latLng, fragment.lastBitmap)
    }

    override fun onVideoRecordingStart() {
        // This is skipped entirely when the binding or camera view is gone. Start passes 0 and end
        // passes 1 to CameraStateTask.
        fragment.binding?.cameraView?.let { CameraStateTask(CameraViewHolder(it, listOf(this)), 0).run() }
    }

    override fun onVideoRecordingEnd() {
        fragment.binding?.cameraView?.let { CameraStateTask(CameraViewHolder(it, listOf(this)), 1).run() }
    }

    companion object {
        /**
         * Bounds each decoded thumbnail to 300 pixels per side.
         */
        const val THUMBNAIL_SIZE = 300
    }
}
