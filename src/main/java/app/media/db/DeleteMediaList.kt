/*
 * Runs a MediaListQuery with argument 1 over the given entities in a Room transaction and discards
 * its result.
 */
package app.media.db

import app.media.MediaDao
import app.media.MediaListQuery
import app.model.PictureDetailsEntity
import androidx.room.CoroutinesRoom

suspend fun PhotoRepository.deleteMediaList(list: List<PictureDetailsEntity>) {
    val dao = this.dao as MediaDao
    CoroutinesRoom.execute(dao.database, true, MediaListQuery(dao, list, 1))
}
