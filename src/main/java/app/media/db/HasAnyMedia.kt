/*
 * True when IndexedJob with argument 6, run in a transaction, returns a positive value.
 */
package app.media.db

import app.jobs.IndexedJob
import app.media.MediaDao
import androidx.room.CoroutinesRoom

suspend fun PhotoRepository.hasAnyMedia(): Boolean {
    val dao = this.dao as MediaDao
    return CoroutinesRoom.execute(dao.database, true, IndexedJob(dao, 6)) > 0
}
