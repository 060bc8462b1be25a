/*
 * Looks up the stored picture details for the uri string on the IO dispatcher and passes them to
 * the dialog's applyImageInfo with true.
 */
package app.editor2

import android.net.Uri
import app.media.db.findMediaByPath
import app.model.PictureDetailsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadUriTask(
    private val dialog: ImageDetailsDialog,
    private val uri: Uri?) {
    suspend fun run() {
        var picture: PictureDetailsEntity? = null
        if (uri!=null) {
            val prefs = dialog.prefs
            val uriString = uri.toString()
            picture = withContext (Dispatchers.IO) {
                prefs.findMediaByPath(uriString)
            }
        }
        // A null uri still reaches applyImageInfo, with a null picture.
        dialog.applyImageInfo(
                picture,
                true)
    }
}
