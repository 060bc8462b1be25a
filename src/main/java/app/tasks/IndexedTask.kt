/*
 * Runs one of two MediaDao database operations, chosen by kind, each inside its own transaction on
 * the DAO's database. call returns Unit for the insert and the number of deleted rows otherwise.
 */
package app.tasks

import app.media.MediaDao
import app.model.PictureDetailsEntity
import java.util.concurrent.Callable

/**
 * Room callables of MediaDao: kind 10 deletes the media_details rows with the path [arg] (in one
 * transaction) and returns how many went; kind 11 inserts (or replaces) the PictureDetailsEntity
 * [arg] in one transaction.
 */
class IndexedTask(val kind: Int, val dao: MediaDao, val arg: Any) : Callable<Any> {
    override fun call(): Any {
        // Only 11 selects the insert; any other kind runs the delete.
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
        // The statement is compiled and bound before the transaction begins. arg must be a String
        // here, or a PictureDetailsEntity for kind 11, or the cast throws.
        val stmt = dao.__db.compileStatement("DELETE FROM media_details WHERE path = ?")
        stmt.bindString(1, arg as String)
        dao.__db.beginTransaction()
        try {
            val count = stmt.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
            // Two rows with the path give 2. The finally block ends the transaction after the
            // count is taken. If setTransactionSuccessful was never reached, as after an
            // exception, the transaction rolls back.
            return count
        } finally {
            dao.__db.endTransaction()
        }
    }
}
