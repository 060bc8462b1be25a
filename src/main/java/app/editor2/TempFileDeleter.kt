/*
 * Calls the dialog prefs' fetchPhoto with the photo's path, then deletes the file at that path if
 * it exists as a regular file.
 */
package app.editor2

import app.model.PictureDetailsEntity
import java.io.File

class TempFileDeleter(
    private val photo: PictureDetailsEntity,
    private val dialog: ImageDetailsDialog,
) {
    suspend fun delete() {
        val photoId = photo.path
        dialog.prefs.fetchPhoto(photoId)
        if (photoId != null) {
            val file = File(photoId)
            if (file.exists() && file.isFile) {
                file.delete()
            }
        }
    }
}
