/*
 * Saves one picture's details through the camera fragment's media repository, switching to the IO
 * dispatcher so the suspending caller's thread is not blocked by the write.
 */
package editor

import app.media.db.saveMediaDetails
import app.model.PictureDetailsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaLoadCoroutine(private val owner: CameraFragment, private val mediaDetails: PictureDetailsEntity) {

    suspend fun load() {
        val mediaRepository = owner.mediaRepository
        withContext(Dispatchers.IO) {
            mediaRepository.saveMediaDetails(mediaDetails)
        }
    }

}
