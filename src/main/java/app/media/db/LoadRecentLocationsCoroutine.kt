package app.media.db

import android.os.CancellationSignal
import callables.LocationDaoTask
import app.holder.ResourceHolder
import persistence.UserLocationDao

class LoadRecentLocationsCoroutine(private val holder: ResourceHolder) {

    suspend operator fun invoke(): Any? {
        val dao = holder.value as UserLocationDao
        // Yields at most the four newest rows, newest first, and fewer if the table holds less.
        val query = v2.c0_2.c(0, "SELECT * FROM user_location ORDER BY dateAdded DESC LIMIT 4")
        // A fresh signal is made per call, and nothing here cancels it.
        val signal = CancellationSignal()
        val task = LocationDaoTask(13, dao, query)
        return l3.c0_2.b(dao.database, signal, task)
    }
}
