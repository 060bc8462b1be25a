package app.tasks

import androidx.room.RoomSQLiteQuery
import app.media.MediaDao
import app.model.PictureDetailsEntity
import java.util.concurrent.Callable

/**
 * Room callables of MediaDao: kind 10 counts the media_details rows with the path [arg];
 * kind 11 inserts (or replaces) the PictureDetailsEntity [arg] in one transaction.
 */
class IndexedTask(val kind: Int, val dao: MediaDao, val arg: Any) : Callable<Any> {
    override fun call(): Any {
        if (kind == 11) {
            dao.__db.beginTransaction()
            try {
                dao.__insertionAdapterOfPictureDetails.insert(arg as PictureDetailsEntity)
                dao.__db.setTransactionSuccessful()
            } finally {
                dao.__db.endTransaction()
            }
            return Unit
        }
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM media_details WHERE path = ?", 1)
        query.bindString(1, arg as String)
        val cursor = dao.__db.query(query, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    }
}
