package app.editor2

import android.net.Uri
import app.binding.GalleryBinding
import app.model.PictureDetailsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaUriProvider
import java.io.File

internal class ClearCacheJob(
    private val viewModelRef: SocialFragment,
    private val scope: GalleryBinding
) {
    /**
     * Processes every selected item, empties the selection, hides share and remove on the main thread, then
     * refreshes posts.
     */
    suspend fun run() {
        val iterator = viewModelRef.selectedItems.iterator()

        while (iterator.hasNext()) {
            val item = iterator.next() as PictureDetailsEntity
            val localFile = File(item.path)
            // An existing local path becomes a file URI. Any other path is parsed as a URI string.
            val uri = if (localFile.exists()) {
                Uri.fromFile(localFile)
            } else {
                Uri.parse(item.path)
            }
            if (uri != null) {
                val repository = viewModelRef.mediaRepository
                val s = uri.toString()
                val fetched = repository.fetchPhoto(s)
                // A file is deleted only if fetchPhoto returned true. Items from an external
                // source are never deleted.
                if (fetched && !item.externalSource) {
                    MediaUriProvider.deleteFile(uri)
                }
            }
        }

        viewModelRef.selectedItems.clear()

        // Back on the main thread once the selected items are handled
        withContext(Dispatchers.Main) {
            MenuItemHider(scope).hide()
        }
        viewModelRef.refreshPosts()
    }
}
