/*
 * Holds only the RoomDatabase passed in; AppDatabase_Impl builds it on first request and returns
 * the same one after.
 */
package persistence;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

// Room's implementation of this DAO (no queries or table of its own are used by the app).
public final class UserTextDao {
	public final RoomDatabase database;

	public UserTextDao(@NonNull final RoomDatabase database) {
		this.database = database;
	}
}
