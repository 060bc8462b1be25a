/*
 * Runs one parameterised UPDATE on the DAO's Room database inside a transaction and returns how
 * many rows changed, which is 0 when no row has that path.
 */
package tasks

import app.media.MediaDao
import java.util.concurrent.Callable

/**
 * Room update callable of MediaDao (kind 8): sets shareImageUri to [shareUri] on the
 * media_details row with [path] (the merged video of a source video).
 */
class MediaDeleteTask(val kind: Int, val dao: MediaDao, val shareUri: String, val path: String) : Callable<Int> {
    override fun call(): Int {
        val stmt = dao.__db.compileStatement("UPDATE media_details SET shareImageUri = ? WHERE path = ?")
        stmt.bindString(1, shareUri)
        stmt.bindString(2, path)
        dao.__db.beginTransaction()
        try {
            val count = stmt.executeUpdateDelete()
            // Marking success before returning lets endTransaction commit; if the update throws,
            // finally ends the transaction without committing, so it rolls back.
            dao.__db.setTransactionSuccessful()
            return count
        } finally {
            dao.__db.endTransaction()
        }
    }
}
