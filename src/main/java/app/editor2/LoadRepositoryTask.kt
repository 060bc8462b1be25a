package app.editor2

import app.media.db.saveMediaDetails
import app.model.PictureDetailsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadRepositoryTask (
    private val fragment: SocialFragment,
    private val result: PictureDetailsEntity?) {
    suspend fun run() {
        val repository = fragment.mediaRepository
        // SaveMediaDetails runs on IO with the result; a null result saves nothing. run() resumes
        // only after it finishes.
        withContext (Dispatchers.IO) {
            result?.let { repository.saveMediaDetails(it) }
        }
    }
}
