/*
 * Creates user_location keyed by name and builds one insertion adapter that writes an entity's
 * name and its date as a timestamp.
 */
package persistence;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.collections.Converters;
import app.model.UserLocationEntity;

// Room's implementation of the user_location DAO (as the annotation processor writes it).
public final class UserLocationDao {
	/**
	 * name is the primary key, so each location name appears once.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `user_location` (`name` TEXT NOT NULL, "
			+ "`dateAdded` INTEGER NOT NULL, PRIMARY KEY(`name`))";

	public final RoomDatabase database;
	public final EntityInsertionAdapter<UserLocationEntity> insertionAdapter;

	public UserLocationDao(@NonNull final RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<UserLocationEntity>(database) {
			@Override
			@NonNull
			protected String createQuery() {
				// OR REPLACE makes inserting an existing name overwrite its row, refreshing
				// dateAdded instead of failing.
				return "INSERT OR REPLACE INTO `user_location` (`name`,`dateAdded`) VALUES (?,?)";
			}

			@Override
			protected void bind(@NonNull final SupportSQLiteStatement stmt, final UserLocationEntity entity) {
				// Indexes follow the column order in the query above: 1 is name, 2 is dateAdded.
				stmt.bindString(1, entity.getName());
				stmt.bindLong(2, Converters.dateToTimestamp(entity.getDateAdded()));
			}
		};
	}

	public RoomDatabase getDatabase() {
		return database;
	}
}
