/*
 * Adds device media missing from the journal. On the IO dispatcher it walks the images from
 * MediaUtils.queryImages2, then the videos from queryVideos2, and looks each item's URI string up
 * in the repository. Only when no row has that path does it save a new PictureDetailsEntity, built
 * from the item's size, date, position and MIME type, with the URI string as its path.
 */
package media

import android.net.Uri
import app.media.db.PhotoRepository
import app.media.db.findMediaByPath
import app.media.db.saveMediaDetails
import app.model.PictureDetailsEntity
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds the pictures and videos the app has saved on the device (MediaUtils.queryImages2 and
 * queryVideos2) that the photo journal does not list yet. Needs read access to the media.
 */
suspend fun scanFiles(repository: PhotoRepository) = withContext(Dispatchers.IO) {
    for (image in MediaUtils.queryImages2()) {
        addIfMissing(repository, image.uri, image.mimeType, image.width, image.height, image.dateInMillis, image.latitude, image.longitude)
    }
    for (video in MediaUtils.queryVideos2()) {
        addIfMissing(repository, video.uri, video.mimeType, video.width, video.height, video.dateInMillis, video.latitude, video.longitude)
    }
}

private suspend fun addIfMissing(
    repository: PhotoRepository,
    uri: Uri,
    mimeType: String,
    width: Int,
    height: Int,
    dateInMillis: Long,
    latitude: Double,
    longitude: Double,
) {
    val path = uri.toString()
    // Media already in the journal keeps its stored details.
    if (repository.findMediaByPath(path) != null) return
    // A zero or negative width or height falls back to a square ratio. For example, width 0 and
    // height 1080 gives "1:1".
    repository.saveMediaDetails(
        PictureDetailsEntity(
            path = path,
            width = width,
            height = height,
            latitude = latitude,
            longitude = longitude,
            timestamp = Date(dateInMillis),
            mimeType = mimeType,
            // The cell keeps the picture's own shape, e.g. "4000:3000".
            aspectRatio = if (width > 0 && height > 0) "$width:$height" else "1:1",
        )
    )
}
