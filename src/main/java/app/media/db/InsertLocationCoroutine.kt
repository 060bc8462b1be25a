package app.media.db

import callables.LocationDaoTask
import app.holder.ResourceHolder
import java.util.Date
import l3.c0_2
import app.model.UserLocation
import persistence.UserLocationDao

class InsertLocationCoroutine(private val holder: ResourceHolder, private val locationName: String) {

    suspend operator fun invoke() {
        // Throws ClassCastException unless the holder holds a UserLocationDao.
        val dao = holder.value as UserLocationDao
        // Each location is dated at the moment of insertion.
        val date = Date()
        val location = UserLocation(locationName, date)
        c0_2.c(dao.database, LocationDaoTask(12, dao, location))
    }
}
