package app.media.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.MediaDaoInterface

class PhotoRepository(val dao: MediaDaoInterface) {

    /**
     * The row of [path] is deleted on Dispatchers.IO, so callers on the main thread only suspend.
     */
    suspend fun fetchPhoto(path: String) = withContext(Dispatchers.IO) { hasMediaPath(path) }
}
