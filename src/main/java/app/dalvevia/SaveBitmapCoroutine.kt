package app.dalvevia

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import image.source.ContentResolverImageSource
import imagesource.ImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.ImageFormat
import media.MediaUtils
import mediadb.removePhoto
import java.util.Date

private suspend fun saveBitmap(
    bitmap: Bitmap,
    settings: VideoSurfaceController,
    date: Date,
    location: LatLng,
    source: ImageSource,
    callback: MediaCallback
) {
    val jpegQuality = settings.settings.formatQuality
    // A formatQuality of -1 means PNG at 100. Any other value is used as the JPEG quality.
    val quality = if (jpegQuality == -1) 100 else settings.settings.formatQuality
    val type = if (settings.settings.formatQuality == -1) ImageFormat.PNG else ImageFormat.JPEG
    // When no output can be created, nothing is written and the callback is never called.
    val outFile = MediaUtils.createImageOutput(type) ?: return
    outFile.openOutputStream()?.use {
        bitmap.compress(
            if (settings.settings.formatQuality == -1) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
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
    // Only content-resolver sources pass their uri to removePhoto together with the new uri.
    if (source is ContentResolverImageSource) {
        withContext(Dispatchers.IO) {
            removePhoto(
                settings.callbackDispatcher,
                source.uri.toString(),
                outFile.uri.toString()
            )
        }
    }
    // The file is marked not pending only after the pixels and metadata are written.
    MediaUtils.markImageNotPending(outFile.uri)
    withContext(Dispatchers.Main) { callback.onMergedFileCreated(0, outFile.uri) }
}
