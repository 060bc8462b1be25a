/*
 * Updates, not inserts, one media_details row: it binds the eight values in placeholder order and
 * runs the statement in a transaction, returning the number of changed rows, 0 when no row has the
 * path.
 */
package persistence

import android.graphics.Bitmap
import app.collections.Converters
import app.media.MediaDao
import java.util.concurrent.Callable

/**
 * Room update callable of MediaDao: stores the edit state (colour filter, rotation, aspect ratio,
 * scale, places, stickers, thumbnail) on the media_details row with [path].
 */
class MediaInsertTask(
    val dao: MediaDao, val colorFilter: Int?, val imageRotation: Int, val aspectRatio: String, val imageScale: List<*>,
    val placesData: String, val stickerData: String, val thumbnail: Bitmap, val path: String
) : Callable<Int> {
    override fun call(): Int {
        val stmt = dao.__db.compileStatement("UPDATE media_details SET colorFilter = ?, imageRotation = ?, aspectRatio = ?, " +
            "imageScale = ?, placesData = ?, stickerData = ?, thumbnail = ? WHERE path = ?")
        // A null filter is stored as SQL NULL rather than a number.
        if (colorFilter == null) stmt.bindNull(1) else stmt.bindLong(1, colorFilter.toLong())
        stmt.bindLong(2, imageRotation.toLong())
        stmt.bindString(3, aspectRatio)
        // Each scale element must be a Number, else ClassCastException; the converter's result
        // must be non-null.
        stmt.bindString(4, Converters.fromFloatList(imageScale.map { (it as Number).toFloat() })!!)
        stmt.bindString(5, placesData)
        stmt.bindString(6, stickerData)
        stmt.bindBlob(7, Converters.fromBitmap(thumbnail)!!)
        stmt.bindString(8, path)
        // endTransaction in finally rolls back if execution throws.
        dao.__db.beginTransaction()
        try {
            val count = stmt.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
            return count
        } finally {
            dao.__db.endTransaction()
        }
    }
}
