/*
 * Loads all media_details rows in timestamp order; the query binds no parameters, hence the
 * argument count of 0, and RecordLoader with argument 0 runs it outside a transaction, cancellable
 * through the signal.
 */
package app.media.db

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import app.media.MediaDao
import app.media.RecordLoader
import app.model.PictureDetailsEntity
import androidx.room.CoroutinesRoom

suspend fun PhotoRepository.loadAllMedia(): List<PictureDetailsEntity> {
    val dao = this.dao as MediaDao
    val query = RoomSQLiteQuery.acquire("SELECT * FROM media_details ORDER BY timestamp", 0)
    val signal = CancellationSignal()
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.execute(dao.database, false, signal, RecordLoader(dao, query, 0)) as List<PictureDetailsEntity>
}
