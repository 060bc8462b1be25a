package app.media.db

import l3.c0_2
import app.media.MediaDao
import tasks.MediaDeleteTask

class RemovePhotoCoroutine(private val repository: PhotoRepository, private val photo: String, private val path: String) {

    suspend operator fun invoke() {
        val media = repository.dao as MediaDao
        // The task takes path before photo, the reverse of the constructor's order.
        c0_2.c(media.database, MediaDeleteTask(8, media, path, photo))
    }
}
