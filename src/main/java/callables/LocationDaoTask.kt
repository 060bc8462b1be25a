/*
 * Runs one UserLocationDao operation on the caller's thread as a Callable: either an insert inside
 * a transaction or a query mapped to UserLocationEntity rows. kind picks the operation and arg
 * carries its input.
 */
package callables

import androidx.room.RoomSQLiteQuery
import app.collections.Converters
import app.model.UserLocationEntity
import java.util.concurrent.Callable
import persistence.UserLocationDao

/**
 * Room callables of UserLocationDao: kind 12 inserts the UserLocationEntity [arg]; kind 13 runs
 * the RoomSQLiteQuery [arg] over user_location and returns its rows.
 */
class LocationDaoTask(val kind: Int, val dao: UserLocationDao, val arg: Any) : Callable<Any> {
    override fun call(): Any {
        // Any kind other than 12 takes the query path, so arg must then be a RoomSQLiteQuery or
        // the cast throws.
        if (kind == 12) {
            dao.database.beginTransaction()
            try {
                dao.insertionAdapter.insert(arg as UserLocationEntity)
                dao.database.setTransactionSuccessful()
            } finally {
                // The transaction always ends here. setTransactionSuccessful is reached only when
                // insert did not throw; without it, the insert is rolled back.
                dao.database.endTransaction()
            }
            // Returned so that call yields a non-null value for the insert as well.
            return Unit
        }
        val query = arg as RoomSQLiteQuery
        val cursor = dao.database.query(query, null)
        try {
            val name = cursor.getColumnIndexOrThrow("name")
            val dateAdded = cursor.getColumnIndexOrThrow("dateAdded")
            // Presized to the row count.
            val result = ArrayList<UserLocationEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // If the converter returns null for a timestamp, !! throws NullPointerException.
                result.add(UserLocationEntity(cursor.getString(name), Converters.fromTimestamp(cursor.getLong(dateAdded))!!))
            }
            return result
        } finally {
            // Closes the cursor and releases the query even when mapping throws; arg must not be
            // used again after call.
            cursor.close()
            query.release()
        }
    }
}
