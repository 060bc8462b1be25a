/*
 * Writes PictureDetailsEntity rows into media_details with INSERT OR REPLACE and flattens the
 * entity's optional weather record into the same row. The constructor creates one insertion
 * adapter on the database, and its bind step fills each numbered placeholder from the entity,
 * using the two static helpers to turn nulls into SQL NULL. CREATE_TABLE, the adapter's column
 * list and the bind indices must stay in step. MediaListQuery runs its own count and delete SQL
 * directly on __db.
 */
package app.media;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.collections.Converters;
import app.model.PictureDetailsEntity;
import app.model.WeatherDataCurrentEntity;

// Room's implementation of the media_details DAO (as the annotation processor writes it).
public final class MediaDao implements MediaDaoInterface {
	/**
	 * path is the primary key, so inserting a second row with the same path replaces the first
	 * instead of failing. The weather columns from apparentTemperature onward are nullable, which
	 * lets a row carry no weather at all.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `media_details` (`path` TEXT NOT NULL, "
			+ "`width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, "
			+ "`timestamp` INTEGER NOT NULL, `shareImageUri` TEXT, `mime_type` TEXT, `colorFilter` INTEGER, "
			+ "`imageRotation` INTEGER NOT NULL, `aspectRatio` TEXT NOT NULL, `imageScale` TEXT NOT NULL, `placesData` TEXT, "
			+ "`stickerData` TEXT NOT NULL, `sensorPressure` REAL, `sensorAltitude` REAL, `sensorHumidity` REAL, "
			+ "`sensorAzimuth` REAL, `sensorTemperature` REAL, `sensorLuminance` REAL, `thumbnail` BLOB, "
			+ "`externalSource` INTEGER NOT NULL, `apparentTemperature` INTEGER, `humidity` INTEGER, `icon` TEXT, "
			+ "`localTime` INTEGER, `precip` INTEGER, `pressure` INTEGER, `summary` TEXT, `sunriseTime` INTEGER, "
			+ "`sunsetTime` INTEGER, `temperature` INTEGER, `temperatureHigh` INTEGER, `temperatureLow` INTEGER, "
			+ "`uvIndex` INTEGER, `windDirection` INTEGER, `windGust` INTEGER, `windSpeed` INTEGER, `weather_id` INTEGER, "
			+ "PRIMARY KEY(`path`))";

	/**
	 * Public so that queries built outside this class, such as MediaListQuery, can use the same
	 * database.
	 */
	public final RoomDatabase __db;
	/**
	 * Builds its statement from createQuery and fills it through bind for each entity it inserts.
	 */
	public final EntityInsertionAdapter<PictureDetailsEntity> __insertionAdapterOfPictureDetails;

	public MediaDao(@NonNull final RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfPictureDetails = new EntityInsertionAdapter<PictureDetailsEntity>(__db) {
			@Override
			@NonNull
			protected String createQuery() {
				// 39 placeholders, one for each column in the listed order. bind must follow the
				// same order; for example, placeholder 21 is thumbnail and 39 is weather_id.
				return "INSERT OR REPLACE INTO `media_details` (`path`,`width`,`height`,`latitude`,`longitude`,`timestamp`,"
						+ "`shareImageUri`,`mime_type`,`colorFilter`,`imageRotation`,`aspectRatio`,`imageScale`,`placesData`,"
						+ "`stickerData`,`sensorPressure`,`sensorAltitude`,`sensorHumidity`,`sensorAzimuth`,`sensorTemperature`,"
						+ "`sensorLuminance`,`thumbnail`,`externalSource`,`apparentTemperature`,`humidity`,`icon`,`localTime`,"
						+ "`precip`,`pressure`,`summary`,`sunriseTime`,`sunsetTime`,`temperature`,`temperatureHigh`,"
						+ "`temperatureLow`,`uvIndex`,`windDirection`,`windGust`,`windSpeed`,`weather_id`) "
						+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			protected void bind(@NonNull final SupportSQLiteStatement stmt, final PictureDetailsEntity e) {
				// The NOT NULL columns (path, aspectRatio, stickerData, imageScale) are bound
				// directly, without the null check that the helpers make.
				stmt.bindString(1, e.getPath());
				stmt.bindLong(2, e.getWidth());
				stmt.bindLong(3, e.getHeight());
				stmt.bindDouble(4, e.getLatitude());
				stmt.bindDouble(5, e.getLongitude());
				stmt.bindLong(6, Converters.dateToTimestamp(e.getTimestamp()));
				bindText(stmt, 7, e.getShareImageUri());
				bindText(stmt, 8, e.getMimeType());
				bindNumber(stmt, 9, e.getColorFilter());
				stmt.bindLong(10, e.getImageRotation());
				stmt.bindString(11, e.getAspectRatio());
				// The float list goes into the TEXT NOT NULL column imageScale as a single string
				// produced by Converters.
				stmt.bindString(12, Converters.fromFloatList(e.getImageScale()));
				bindText(stmt, 13, e.getPlacesData());
				stmt.bindString(14, e.getStickerData());
				bindNumber(stmt, 15, e.getSensorPressure());
				bindNumber(stmt, 16, e.getSensorAltitude());
				bindNumber(stmt, 17, e.getSensorHumidity());
				bindNumber(stmt, 18, e.getSensorAzimuth());
				bindNumber(stmt, 19, e.getSensorTemperature());
				bindNumber(stmt, 20, e.getSensorLuminance());
				// Whenever Converters returns no bytes, the thumbnail column is stored as NULL.
				final byte[] thumbnail = Converters.fromBitmap(e.getThumbnail());
				if (thumbnail == null) stmt.bindNull(21); else stmt.bindBlob(21, thumbnail);
				// SQLite has no boolean type, so true is stored as 1 and false as 0.
				stmt.bindLong(22, e.getExternalSource() ? 1 : 0);
				final WeatherDataCurrentEntity w = e.getWeatherData();
				// With no weather record, all 17 weather columns (23 through 39) are bound to NULL
				// and binding stops. The adapter reuses its compiled statement, so these explicit
				// NULLs keep the previous row's weather values from staying bound.
				if (w == null) {
					for (int i = 23; i <= 39; i++) stmt.bindNull(i);
					return;
				}
				bindNumber(stmt, 23, w.getApparentTemperature());
				bindNumber(stmt, 24, w.getHumidity());
				bindText(stmt, 25, w.getIcon());
				bindNumber(stmt, 26, w.getLocalTime());
				bindNumber(stmt, 27, w.getPrecip());
				bindNumber(stmt, 28, w.getPressure());
				bindText(stmt, 29, w.getSummary());
				bindNumber(stmt, 30, w.getSunriseTime());
				bindNumber(stmt, 31, w.getSunsetTime());
				bindNumber(stmt, 32, w.getTemperature());
				bindNumber(stmt, 33, w.getTemperatureHigh());
				bindNumber(stmt, 34, w.getTemperatureLow());
				bindNumber(stmt, 35, w.getUvIndex());
				bindNumber(stmt, 36, w.getWindDirection());
				bindNumber(stmt, 37, w.getWindGust());
				bindNumber(stmt, 38, w.getWindSpeed());
				// weather_id is bound with bindLong, so whenever weather is present the column
				// always gets a value and is never NULL.
				stmt.bindLong(39, w.getId());
			}
		};
	}

	public RoomDatabase getDatabase() {
		return __db;
	}

	/**
	 * Needed because bindString does not accept null. It is used for the nullable TEXT columns.
	 */
	static void bindText(final SupportSQLiteStatement stmt, final int index, final String value) {
		if (value == null) stmt.bindNull(index); else stmt.bindString(index, value);
	}

	// Integers bind as INTEGER, Float/Double as REAL, null as NULL.
	static void bindNumber(final SupportSQLiteStatement stmt, final int index, final Number value) {
		// The boxed type decides the SQL type, which keeps fractional sensor readings intact:
		// Float 12.5f binds as REAL 12.5, while Integer 12 binds as INTEGER 12. Any other Number
		// subclass goes through longValue and loses its fraction.
		if (value == null) stmt.bindNull(index);
		else if (value instanceof Float || value instanceof Double) stmt.bindDouble(index, value.doubleValue());
		else stmt.bindLong(index, value.longValue());
	}
}
