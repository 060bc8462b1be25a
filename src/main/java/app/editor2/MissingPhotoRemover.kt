/*
 * Deletes the database records of listed photos whose media no longer exists, running the delete
 * on the IO dispatcher, and then refreshes the posts. When the gallery adapter or its items are
 * null, nothing is deleted, but the refresh still runs.
 */
package app.editor2

import android.net.Uri
import app.date.EntityDateItem as SimpleItem
import app.media.db.deleteMediaList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaUtils

class MissingPhotoRemover(
    private val viewModel: SocialFragment,
) {
    suspend fun remove() {
        val items = viewModel.galleryAdapter?.items
        if (items != null) {
            // Paths of listed photos whose media no longer exists.
            val paths = items
                .filterIsInstance<SimpleItem>()
                .filter { item -> !MediaUtils.isMediaExists(Uri.parse(item.entity.path)) }
                .map { item -> item.entity }
            val repository = viewModel.mediaRepository
            withContext(Dispatchers.IO) {
                repository.deleteMediaList(paths)
            }
        }
        viewModel.refreshPosts()
    }
}
