/*
 * Saves a merged bitmap as a new image file, writes its date and location metadata, and notifies
 * the callback on the main thread. SaveBitmapCoroutine binds the date, location, source and
 * callback, so it can be handed to VideoSurfaceController.mergeImage as the bitmap consumer. For a
 * content-resolver source, RemovePhotoCoroutine is also called with the old and new URI strings.
 */
package app.dalvevia

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import image.source.ContentResolverImageSource
import image.source.ImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.ImageFormat
import media.MediaUtils
import app.media.db.RemovePhotoCoroutine
import java.util.Date

private suspend fun saveBitmap(
    bitmap: Bitmap,
    settings: VideoSurfaceController,
    date: Date?,
    location: LatLng?,
    source: ImageSource,
    callback: MediaCallback
) {
    val jpegQuality = settings.settings.getFormatQuality()
    // A format quality of -1 selects PNG at quality 100, and any other value selects JPEG at that
    // quality, so 85 gives a JPEG at 85.
    val quality = if (jpegQuality == -1) 100 else settings.settings.getFormatQuality()
    val type = if (settings.settings.getFormatQuality() == -1) ImageFormat.PNG else ImageFormat.JPEG
    // If no output location is created, the function returns silently and the callback is never
    // called.
    val outFile = MediaUtils.createImageOutput(type) ?: return
    // If the stream is null, compression is skipped, but metadata, marking and the callback still
    // run.
    outFile.openOutputStream()?.use {
        bitmap.compress(
            if (settings.settings.getFormatQuality() == -1) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
            quality,
            it
        )
    }
    VideoSurfaceController.writeMetadata(
        settings,
        outFile.uri,
        0,
        date,
        location
    )
    if (source is ContentResolverImageSource) {
        val repository = settings.callbackDispatcher
        withContext(Dispatchers.IO) {
            if (repository != null) {
                RemovePhotoCoroutine(
                    repository,
                    source.uri.toString(),
                    outFile.uri.toString()
                )()
            }
        }
    }
    MediaUtils.markImageNotPending(outFile.uri)
    // This runs last, after the file is written and marked.
    withContext(Dispatchers.Main) { callback.onMergedFileCreated(0, outFile.uri) }
}

/**
 * Receives the merged bitmap of VideoSurfaceController.mergeImage and saves it with the date,
 * location and source of the merge.
 */
class SaveBitmapCoroutine(
    private val controller: VideoSurfaceController,
    private val date: Date?,
    private val location: LatLng?,
    private val source: ImageSource,
    private val callback: MediaCallback
) : suspend (Bitmap) -> Unit {
    override suspend fun invoke(bitmap: Bitmap) = saveBitmap(bitmap, controller, date, location, source, callback)
}
