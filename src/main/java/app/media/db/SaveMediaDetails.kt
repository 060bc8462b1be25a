/*
 * Runs IndexedTask with argument 11 and the given entity in a Room transaction, ignoring whatever
 * it returns.
 */
package app.media.db

import app.media.MediaDao
import app.model.PictureDetailsEntity
import app.tasks.IndexedTask
import androidx.room.CoroutinesRoom

suspend fun PhotoRepository.saveMediaDetails(details: PictureDetailsEntity) {
    val dao = this.dao as MediaDao
    CoroutinesRoom.execute(dao.database, true, IndexedTask(11, dao, details))
}
