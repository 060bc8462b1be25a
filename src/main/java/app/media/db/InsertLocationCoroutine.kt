/*
 * Stores a new user location named by locationName, stamped with the current time, by running a
 * LocationDaoTask through Room's coroutine executor inside a database transaction.
 */
package app.media.db

import callables.LocationDaoTask
import app.holder.ResourceHolder
import java.util.Date
import androidx.room.CoroutinesRoom
import app.model.UserLocationEntity
import persistence.UserLocationDao

class InsertLocationCoroutine(private val holder: ResourceHolder, private val locationName: String) {

    suspend operator fun invoke() {
        val dao = holder.value as UserLocationDao
        val date = Date()
        val location = UserLocationEntity(locationName, date)
        CoroutinesRoom.execute(dao.database, true, LocationDaoTask(12, dao, location))
    }
}
