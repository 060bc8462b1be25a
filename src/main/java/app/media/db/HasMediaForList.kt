/*
 * Runs a MediaListQuery with argument 0 over the entities in a transaction; true when it returns a
 * positive value.
 */
package app.media.db

import app.media.MediaDao
import app.media.MediaListQuery
import app.model.PictureDetailsEntity
import androidx.room.CoroutinesRoom

suspend fun PhotoRepository.hasMediaForList(list: List<PictureDetailsEntity>): Boolean {
    val dao = this.dao as MediaDao
    return CoroutinesRoom.execute(dao.database, true, MediaListQuery(dao, list, 0)) > 0
}
