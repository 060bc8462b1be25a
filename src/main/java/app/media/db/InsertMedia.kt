/*
 * Only turns the uri into text and delegates; all database work happens inside
 * RemovePhotoCoroutine.
 */
package app.media.db

import android.net.Uri

/**
 * Records a merged file: the media row of the source [path] gets [uri] as its share uri (the
 * same update the merge tasks make with RemovePhotoCoroutine).
 */
suspend fun PhotoRepository.insertMedia(uri: Uri, path: String) {
    RemovePhotoCoroutine(this, path, uri.toString())()
}
