/*
 * Builds a single IN-list statement over the given entities' paths and, on MediaDao's database,
 * either counts the matching media_details rows or deletes them.
 */
package app.media

import androidx.room.util.appendPlaceholders
import app.model.PictureDetailsEntity
import java.util.concurrent.Callable

/**
 * Room callable over the media_details rows whose path is in [list]: mode 0 counts them,
 * mode 1 deletes them (in one transaction) and returns how many went.
 */
class MediaListQuery(val dao: MediaDao, val list: List<PictureDetailsEntity>, val mode: Int) : Callable<Int> {
    override fun call(): Int {
        // Every mode other than 0 takes the delete path.
        val sql = StringBuilder(if (mode == 0) "SELECT COUNT(*) FROM media_details WHERE path IN (" else "DELETE FROM media_details WHERE path IN (")
        // Appends one comma-separated ? per entity, so three entities give "IN (?,?,?)" and an
        // empty list gives "IN ()".
        appendPlaceholders(sql, list.size)
        sql.append(")")
        val db = dao.__db
        if (mode == 0) {
            val cursor = db.query(sql.toString(), list.map { it.path }.toTypedArray())
            // COUNT(*) always returns one row; the 0 fallback only covers a cursor with no rows.
            cursor.use { return if (it.moveToFirst()) it.getInt(0) else 0 }
        }
        val stmt = db.compileStatement(sql.toString())
        list.forEachIndexed { i, item -> stmt.bindString(i + 1, item.path) }
        // The delete is committed only after executeUpdateDelete returns. If it throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        db.beginTransaction()
        try {
            val count = stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
            return count
        } finally {
            db.endTransaction()
        }
    }
}
