/*
 * Reads the four most recently added user_location rows, newest first, by handing a prepared Room
 * query to a LocationDaoTask that runs outside a transaction and stops if the coroutine is
 * cancelled.
 */
package app.media.db

import androidx.room.CoroutinesRoom
import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import callables.LocationDaoTask
import app.holder.ResourceHolder
import persistence.UserLocationDao

class LoadRecentLocationsCoroutine(private val holder: ResourceHolder) {

    suspend operator fun invoke(): Any? {
        val dao = holder.value as UserLocationDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM user_location ORDER BY dateAdded DESC LIMIT 4", 0)
        val signal = CancellationSignal()
        val task = LocationDaoTask(13, dao, query)
        return CoroutinesRoom.execute(dao.database, false, signal, task)
    }
}
