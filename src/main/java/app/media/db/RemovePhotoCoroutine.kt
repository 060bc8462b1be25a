/*
 * Deletes a photo's stored media row by running a MediaDeleteTask with path and photo inside a
 * Room transaction.
 */
package app.media.db

import androidx.room.CoroutinesRoom
import app.media.MediaDao
import tasks.MediaDeleteTask

class RemovePhotoCoroutine(private val repository: PhotoRepository, private val photo: String, private val path: String) {

    suspend operator fun invoke() {
        val media = repository.dao as MediaDao
        CoroutinesRoom.execute(media.database, true, MediaDeleteTask(8, media, path, photo))
    }
}
