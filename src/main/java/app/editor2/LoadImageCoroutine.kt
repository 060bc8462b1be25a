/*
 * Fetches a photo by URI through the host's repository; a null URI or failed fetch shows a
 * delete-error toast, otherwise the adapter item at position is removed, both on the main thread.
 */
package app.editor2

import android.net.Uri
import android.view.View
import app.model.PictureDetailsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaUriProvider

public class LoadImageCoroutine(private val uri: Uri?,
        private val host: SocialFragment,
        private val entity: PictureDetailsEntity,
        private val position: Int,
        private val view: View) {

    public suspend fun run() {
        if (uri == null || !host.mediaRepository.fetchPhoto(uri.toString())) {
            withContext(Dispatchers.Main) {
                ShowDeleteErrorCoroutine(view).run()
            }
        } else {
            // Only entities not from an external source are reported to MediaUriProvider as
            // deleted.
            if (!entity.externalSource) {
                MediaUriProvider.onUriDeleted(uri)
            }
            withContext(Dispatchers.Main) {
                RemoveItemCoroutine(host, position).run()
            }
        }
    }
}
