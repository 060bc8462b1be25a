/*
 * Looks up at most one media_details row by path: the path fills the query's single placeholder,
 * and RecordLoader with argument 2 runs it outside a transaction, cancellable through the signal.
 */
package app.media.db

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import app.media.MediaDao
import app.media.RecordLoader
import app.model.PictureDetailsEntity
import androidx.room.CoroutinesRoom

suspend fun PhotoRepository.findMediaByPath(path: String): PictureDetailsEntity? {
    val dao = this.dao as MediaDao
    val query = RoomSQLiteQuery.acquire("SELECT * FROM media_details WHERE path = ? LIMIT 1", 1)
    query.bindString(1, path)
    val signal = CancellationSignal()
    return CoroutinesRoom.execute(dao.database, false, signal, RecordLoader(dao, query, 2)) as PictureDetailsEntity?
}
