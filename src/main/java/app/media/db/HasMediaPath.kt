package app.media.db

import app.media.MediaDao
import app.tasks.IndexedTask
import androidx.room.CoroutinesRoom

/** Deletes the media_details row of [path]; true when there was one. */
suspend fun PhotoRepository.hasMediaPath(path: String): Boolean {
    val dao = this.dao as MediaDao
    // The cast throws if mediaDao is another implementation; true only when the result is
    // positive.
    return CoroutinesRoom.execute(dao.database, true, IndexedTask(10, dao, path)) as Int > 0
}
