package app.editor2

import android.net.Uri
import app.media.db.FindMediaByPath
import app.model.PictureDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadUriTask(
    private val dialog: ImageDetailsDialog,
    private val uri: Uri?) {
    suspend fun run() {
        var picture: PictureDetails? = null
        // A null uri skips the lookup, but applyImageInfo still runs with a null picture.
        if (uri!=null) {
            val prefs = dialog.repository
            val uriString = uri.toString()
            // The database lookup runs on IO. applyImageInfo then runs back on the caller's
            // context.
            picture = withContext (Dispatchers.IO) {
                FindMediaByPath(prefs, uriString).run()
            }
        }
        dialog.applyImageInfo(
                picture,
                true)
    }
}
