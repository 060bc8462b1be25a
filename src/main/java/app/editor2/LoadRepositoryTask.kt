package app.editor2

import app.media.db.SaveMediaDetails
import app.model.PictureDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadRepositoryTask (
    private val fragment: SocialFragment,
    private val result: PictureDetails?) {
    suspend fun run() {
        val repository = fragment.getMediaRepository()
        // SaveMediaDetails runs on IO with result passed through, even when null. run() resumes
        // only after it finishes.
        withContext (Dispatchers.IO) {
            SaveMediaDetails (repository, result).run()
        }
    }
}
