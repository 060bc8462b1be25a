/*
 * call runs a COUNT query through the DAO's database and returns its single value, or 0 when the
 * cursor has no row.
 */
package app.jobs

import androidx.room.RoomSQLiteQuery
import app.media.MediaDao
import java.util.concurrent.Callable

/** Room query callable of MediaDao; kind 6 counts the rows of media_details. */
class IndexedJob(val dao: MediaDao, val kind: Int) : Callable<Int> {
    override fun call(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM media_details", 0)
        val cursor = dao.__db.query(query, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    }
}
