/*
 * Opens the SQLite file through the configured helper factory at schema version 1, creating
 * media_details, user_location and Room's master table on first open. Change tracking covers those
 * two tables, clearAllTables empties them and compacts the file, and each DAO is built on first
 * request and then reused.
 */
package mobi.cylerix.photoweather.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.media.MediaDao;
import app.media.MediaDaoInterface;
import persistence.DayInfoDao;
import persistence.UserLocationDao;
import persistence.UserTextDao;

// AppDatabase as Room's annotation processor generates it (the processor does not run in this build).
public final class AppDatabase_Impl extends AppDatabase {
	/**
	 * Volatile so the unsynchronized first check in each accessor sees a fully built DAO made by
	 * another thread.
	 */
	private volatile MediaDao _mediaDao;
	private volatile UserLocationDao _userLocationDao;
	private volatile UserTextDao _userTextDao;
	private volatile DayInfoDao _dayInfoDao;

	@Override
	@NonNull
	protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
				db.execSQL(MediaDao.CREATE_TABLE);
				db.execSQL(UserLocationDao.CREATE_TABLE);
				db.execSQL(RoomMasterTable.CREATE_QUERY);
				// Records the schema identity; this string must equal the first one passed to
				// RoomOpenHelper below or opening fails Room's schema check.
				db.execSQL(RoomMasterTable.createInsertQuery("a3f1c6e2d95b48e7b1f0c4d2e8a7b6c1"));
			}

			@Override
			public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
				// Must list the same tables createAllTables makes, since a destructive migration
				// drops them before recreating.
				db.execSQL("DROP TABLE IF EXISTS `media_details`");
				db.execSQL("DROP TABLE IF EXISTS `user_location`");
			}

			@Override
			public void onCreate(@NonNull final SupportSQLiteDatabase db) {
			}

			@Override
			public void onOpen(@NonNull final SupportSQLiteDatabase db) {
				mDatabase = db;
				internalInitInvalidationTracker(db);
			}

			@Override
			public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
				// Removes full-text-search sync triggers before any migration runs.
				DBUtil.dropFtsSyncTriggers(db);
			}
		}, "a3f1c6e2d95b48e7b1f0c4d2e8a7b6c1", "5e0c9b7d2a4f6e8c1b3d5f7a9c2e4b6d");
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
				.name(config.name).callback(_openCallback).build();
		return config.sqliteOpenHelperFactory.create(_sqliteConfig);
	}

	@Override
	@NonNull
	protected InvalidationTracker createInvalidationTracker() {
		// Only these two table names are observed for changes.
		return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
				"media_details", "user_location");
	}

	@Override
	public void clearAllTables() {
		// Deleting and vacuuming block on disk, so the main thread is refused.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			_db.execSQL("DELETE FROM `media_details`");
			_db.execSQL("DELETE FROM `user_location`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// The checkpoint and VACUUM run after the transaction ends; SQLite cannot VACUUM
			// inside a transaction, hence the check for an outer one still open.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	public MediaDaoInterface mediaDetailsDao() {
		// Double-checked locking: the common path returns without locking, and the second check
		// inside the lock stops two threads from building two DAOs.
		if (_mediaDao != null) return _mediaDao;
		synchronized (this) {
			if (_mediaDao == null) _mediaDao = new MediaDao(this);
			return _mediaDao;
		}
	}

	@Override
	public UserLocationDao userLocationDao() {
		if (_userLocationDao != null) return _userLocationDao;
		synchronized (this) {
			if (_userLocationDao == null) _userLocationDao = new UserLocationDao(this);
			return _userLocationDao;
		}
	}
	@Override
	public UserTextDao userTextDao() {
		if (_userTextDao != null) return _userTextDao;
		synchronized (this) {
			if (_userTextDao == null) _userTextDao = new UserTextDao(this);
			return _userTextDao;
		}
	}

	@Override
	public DayInfoDao dayInfoDao() {
		if (_dayInfoDao != null) return _dayInfoDao;
		synchronized (this) {
			if (_dayInfoDao == null) _dayInfoDao = new DayInfoDao(this);
			return _dayInfoDao;
		}
	}
}
