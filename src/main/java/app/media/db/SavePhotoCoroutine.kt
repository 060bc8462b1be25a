/*
 * Saves one photo record by passing the constructor's values and the bitmap to a MediaInsertTask
 * run in a Room transaction.
 */
package app.media.db

import android.graphics.Bitmap
import androidx.room.CoroutinesRoom
import app.media.MediaDao
import persistence.MediaInsertTask

class SavePhotoCoroutine(
    private val repository: PhotoRepository,
    private val path: String,
    private val optionalNumber: Int?,
    private val number: Int,
    private val text: String,
    private val items: List<*>,
    private val firstText: String,
    private val secondText: String,
    private val bitmap: Bitmap
) {

    suspend operator fun invoke() {
        // The cast throws ClassCastException when the repository was built with any other
        // MediaDaoInterface implementation.
        val media = repository.dao as MediaDao
        val task = MediaInsertTask(media, optionalNumber, number, text, items, firstText, secondText, bitmap, path)
        CoroutinesRoom.execute(media.database, true, task)
    }
}
