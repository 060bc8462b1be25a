/*
 * Declares the four DAO accessors; a concrete subclass supplies each, so callers get DAOs only
 * through an opened instance.
 */
package mobi.cylerix.photoweather.room

import androidx.room.RoomDatabase
import app.media.MediaDaoInterface
import persistence.DayInfoDao
import persistence.UserLocationDao
import persistence.UserTextDao

/**
 * The app's Room database "app_database" (tables media_details and user_location); Room finds
 * the implementation AppDatabase_Impl by name.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Typed as the interface, whatever concrete DAO the subclass returns.
     */
    abstract fun mediaDetailsDao(): MediaDaoInterface

    abstract fun userLocationDao(): UserLocationDao

    abstract fun userTextDao(): UserTextDao

    abstract fun dayInfoDao(): DayInfoDao
}
