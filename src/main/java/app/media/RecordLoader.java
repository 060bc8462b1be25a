/*
 * Reads picture rows, each with optional weather values, from the DAO's database and maps them
 * into PictureDetailsEntity objects. call() switches on the mode fixed at construction: mode 0
 * maps every row into a list, and any other mode delegates to loadFirst, which maps only the first
 * row. Both paths follow the same steps. They open a cursor with DBUtil.query, resolve every
 * column index by name through c_2.g, and convert each row field by field, building a nested
 * WeatherDataCurrentEntity only when some weather column holds a value. The finally block then
 * closes the cursor and releases the query. The query field is consumed by whichever method runs,
 * so an instance executes its query once.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import app.collections.Converters;

import app.model.PictureDetailsEntity;
import app.model.WeatherDataCurrentEntity;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

// Reads picture rows with their optional weather data; mode 0 loads every row, any other mode only the first one.
public final class RecordLoader implements Callable<Object> {
	/**
	 * Selects the shape of call's result: 0 yields a list of all rows, and any other value yields
	 * the first row or null. It is fixed at construction and read only in call.
	 */
	public final int mode;
	/**
	 * DAO whose __db handle is the database that both read paths open their cursor on.
	 */
	public final MediaDao source;
	/**
	 * Query run by both read paths and released in their finally blocks, so it must not be run
	 * again once either method has returned or thrown.
	 */
	public final RoomSQLiteQuery query;

	/**
	 * Only stores its arguments and runs nothing. The database is touched only when call or
	 * loadFirst is invoked.
	 */
	public RecordLoader(final MediaDao _source, final RoomSQLiteQuery _query, final int _mode) {
		mode = _mode;
		source = _source;
		query = _query;
	}

	/**
	 * Maps the first row of the query to PictureDetailsEntity with nested weather data, or returns null
	 * when there are no rows. The query is released before returning, whether the read succeeds or
	 * throws.
	 */
	public final PictureDetailsEntity loadFirst() {
		// A local copy of the field that is used only to reach its __db handle. The local behaves
		// the same as the field.
		final MediaDao source = this.source;
		final int _cursorIndexOfPath;
		final int _cursorIndexOfWidth;
		final int _cursorIndexOfHeight;
		final int _cursorIndexOfLatitude;
		final int _cursorIndexOfLongitude;
		final int _cursorIndexOfTimestamp;
		final int _cursorIndexOfShareImageUri;
		final int _cursorIndexOfMimeType;
		final int _cursorIndexOfColorFilter;
		final int _cursorIndexOfImageRotation;
		final int _cursorIndexOfAspectRatio;
		final int _cursorIndexOfImageScale;
		final int _cursorIndexOfPlacesData;
		final int _cursorIndexOfStickerData;
		final int _cursorIndexOfSensorPressure;
		final int _cursorIndexOfSensorAltitude;
		final int _cursorIndexOfSensorHumidity;
		final int _cursorIndexOfSensorAzimuth;
		final int _cursorIndexOfSensorTemperature;
		final int _cursorIndexOfSensorLuminance;
		final int _cursorIndexOfThumbnail;
		final int _cursorIndexOfExternalSource;
		final int _cursorIndexOfApparentTemperature;
		final int _cursorIndexOfHumidity;
		final int _cursorIndexOfIcon;
		final int _cursorIndexOfLocalTime;
		final int _cursorIndexOfPrecip;
		final int _cursorIndexOfPressure;
		final int _cursorIndexOfSummary;
		final int _cursorIndexOfSunriseTime;
		final int _cursorIndexOfSunsetTime;
		final int _cursorIndexOfTemperature;
		final int _cursorIndexOfTemperatureHigh;
		final int _cursorIndexOfTemperatureLow;
		final int _cursorIndexOfUvIndex;
		final int _cursorIndexOfWindDirection;
		final int _cursorIndexOfWindGust;
		final int _cursorIndexOfWindSpeed;
		final int _cursorIndexOfId;
		// Passing false asks DBUtil not to copy the cursor, and null passes no cancellation
		// signal. The cursor is opened before the try, so if opening fails there is no cursor to
		// close and the query is not released here.
		final android.database.Cursor _cursor = DBUtil.query(source.__db, query, false, null);
		try {
			// Every index is resolved by column name once, before any row is read, so the mapping
			// does not depend on the column order of the SELECT. A missing column throws here, and
			// the finally block still closes the cursor and releases the query.
			_cursorIndexOfPath = c_2.g(_cursor, "path");
			_cursorIndexOfWidth = c_2.g(_cursor, "width");
			_cursorIndexOfHeight = c_2.g(_cursor, "height");
			_cursorIndexOfLatitude = c_2.g(_cursor, "latitude");
			_cursorIndexOfLongitude = c_2.g(_cursor, "longitude");
			_cursorIndexOfTimestamp = c_2.g(_cursor, "timestamp");
			_cursorIndexOfShareImageUri = c_2.g(_cursor, "shareImageUri");
			_cursorIndexOfMimeType = c_2.g(_cursor, "mime_type");
			_cursorIndexOfColorFilter = c_2.g(_cursor, "colorFilter");
			_cursorIndexOfImageRotation = c_2.g(_cursor, "imageRotation");
			_cursorIndexOfAspectRatio = c_2.g(_cursor, "aspectRatio");
			_cursorIndexOfImageScale = c_2.g(_cursor, "imageScale");
			_cursorIndexOfPlacesData = c_2.g(_cursor, "placesData");
			_cursorIndexOfStickerData = c_2.g(_cursor, "stickerData");
			_cursorIndexOfSensorPressure = c_2.g(_cursor, "sensorPressure");
			_cursorIndexOfSensorAltitude = c_2.g(_cursor, "sensorAltitude");
			_cursorIndexOfSensorHumidity = c_2.g(_cursor, "sensorHumidity");
			_cursorIndexOfSensorAzimuth = c_2.g(_cursor, "sensorAzimuth");
			_cursorIndexOfSensorTemperature = c_2.g(_cursor, "sensorTemperature");
			_cursorIndexOfSensorLuminance = c_2.g(_cursor, "sensorLuminance");
			_cursorIndexOfThumbnail = c_2.g(_cursor, "thumbnail");
			_cursorIndexOfExternalSource = c_2.g(_cursor, "externalSource");
			_cursorIndexOfApparentTemperature = c_2.g(_cursor, "apparentTemperature");
			_cursorIndexOfHumidity = c_2.g(_cursor, "humidity");
			_cursorIndexOfIcon = c_2.g(_cursor, "icon");
			_cursorIndexOfLocalTime = c_2.g(_cursor, "localTime");
			_cursorIndexOfPrecip = c_2.g(_cursor, "precip");
			_cursorIndexOfPressure = c_2.g(_cursor, "pressure");
			_cursorIndexOfSummary = c_2.g(_cursor, "summary");
			_cursorIndexOfSunriseTime = c_2.g(_cursor, "sunriseTime");
			_cursorIndexOfSunsetTime = c_2.g(_cursor, "sunsetTime");
			_cursorIndexOfTemperature = c_2.g(_cursor, "temperature");
			_cursorIndexOfTemperatureHigh = c_2.g(_cursor, "temperatureHigh");
			_cursorIndexOfTemperatureLow = c_2.g(_cursor, "temperatureLow");
			_cursorIndexOfUvIndex = c_2.g(_cursor, "uvIndex");
			_cursorIndexOfWindDirection = c_2.g(_cursor, "windDirection");
			_cursorIndexOfWindGust = c_2.g(_cursor, "windGust");
			_cursorIndexOfWindSpeed = c_2.g(_cursor, "windSpeed");
			// The weather_id column feeds the last argument of WeatherDataCurrentEntity, not a
			// field of the picture itself.
			_cursorIndexOfId = c_2.g(_cursor, "weather_id");
			final PictureDetailsEntity pictureDetail;
			// moveToFirst returns false on an empty result, which produces the null return. Rows
			// after the first are never visited, so a query matching three rows still yields only
			// the first one.
			if (_cursor.moveToFirst()) {
				final String _tmpPath;
				_tmpPath = _cursor.getString(_cursorIndexOfPath);
				final int _tmpWidth;
				// Width and height, like latitude and longitude below, are read with no isNull
				// check, unlike the boxed fields further down, so these columns are treated as
				// always holding a value.
				_tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
				final int _tmpHeight;
				_tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
				final double _tmpLatitude;
				_tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
				final double _tmpLongitude;
				_tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
				final Long _tmp;
				// A NULL timestamp stays a null Long instead of being read as a number, and the
				// converter then decides what Date, if any, it maps to.
				if (_cursor.isNull(_cursorIndexOfTimestamp)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getLong(_cursorIndexOfTimestamp);
				}
				final Date _tmpTimestamp;
				_tmpTimestamp = Converters.fromTimestamp(_tmp);
				// If Converters.fromTimestamp returns null for the value read, the whole call
				// fails with IllegalStateException. The exception leaves through the finally
				// block, so the cursor is still closed and the query still released.
				if (_tmpTimestamp == null) {
					throw new IllegalStateException(
							"Expected non-null java.util.Date, but it was null.");
				}
				final String _tmpShareImageUri;
				if (_cursor.isNull(_cursorIndexOfShareImageUri)) {
					_tmpShareImageUri = null;
				} else {
					_tmpShareImageUri = _cursor.getString(_cursorIndexOfShareImageUri);
				}
				final String _tmpMimeType;
				if (_cursor.isNull(_cursorIndexOfMimeType)) {
					_tmpMimeType = null;
				} else {
					_tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
				}
				// The boxed Integer keeps NULL apart from 0. A NULL colorFilter becomes null,
				// while a stored 0 becomes Integer 0.
				final Integer _tmpColorFilter;
				if (_cursor.isNull(_cursorIndexOfColorFilter)) {
					_tmpColorFilter = null;
				} else {
					_tmpColorFilter = _cursor.getInt(_cursorIndexOfColorFilter);
				}
				final int _tmpImageRotation;
				_tmpImageRotation = _cursor.getInt(_cursorIndexOfImageRotation);
				final String _tmpAspectRatio;
				_tmpAspectRatio = _cursor.getString(_cursorIndexOfAspectRatio);
				final ArrayList<Float> _tmpImageScale;
				final String _tmp_1;
				_tmp_1 = _cursor.getString(_cursorIndexOfImageScale);
				// The stored string is turned into a float list by the converter. A null result
				// aborts the read with IllegalStateException instead of passing a null list to the
				// entity.
				_tmpImageScale = Converters.toFloatList(_tmp_1);
				if (_tmpImageScale == null) {
					throw new IllegalStateException(
							"Expected non-null java.util.List<java.lang.Float>, but it was null.");
				}
				final String _tmpPlacesData;
				if (_cursor.isNull(_cursorIndexOfPlacesData)) {
					_tmpPlacesData = null;
				} else {
					_tmpPlacesData = _cursor.getString(_cursorIndexOfPlacesData);
				}
				final String _tmpStickerData;
				_tmpStickerData = _cursor.getString(_cursorIndexOfStickerData);
				final Float _tmpSensorPressure;
				if (_cursor.isNull(_cursorIndexOfSensorPressure)) {
					_tmpSensorPressure = null;
				} else {
					_tmpSensorPressure = _cursor.getFloat(_cursorIndexOfSensorPressure);
				}
				final Float _tmpSensorAltitude;
				if (_cursor.isNull(_cursorIndexOfSensorAltitude)) {
					_tmpSensorAltitude = null;
				} else {
					_tmpSensorAltitude = _cursor.getFloat(_cursorIndexOfSensorAltitude);
				}
				final Float _tmpSensorHumidity;
				if (_cursor.isNull(_cursorIndexOfSensorHumidity)) {
					_tmpSensorHumidity = null;
				} else {
					_tmpSensorHumidity = _cursor.getFloat(_cursorIndexOfSensorHumidity);
				}
				// Azimuth is read as a Double, while the other sensor values in this block are
				// read as Float.
				final Double _tmpSensorAzimuth;
				if (_cursor.isNull(_cursorIndexOfSensorAzimuth)) {
					_tmpSensorAzimuth = null;
				} else {
					_tmpSensorAzimuth = _cursor.getDouble(_cursorIndexOfSensorAzimuth);
				}
				final Float _tmpSensorTemperature;
				if (_cursor.isNull(_cursorIndexOfSensorTemperature)) {
					_tmpSensorTemperature = null;
				} else {
					_tmpSensorTemperature = _cursor.getFloat(_cursorIndexOfSensorTemperature);
				}
				final Float _tmpSensorLuminance;
				if (_cursor.isNull(_cursorIndexOfSensorLuminance)) {
					_tmpSensorLuminance = null;
				} else {
					_tmpSensorLuminance = _cursor.getFloat(_cursorIndexOfSensorLuminance);
				}
				final byte[] _tmpThumbnail;
				if (_cursor.isNull(_cursorIndexOfThumbnail)) {
					_tmpThumbnail = null;
				} else {
					_tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
				}
				final Bitmap _tmpThumbnail_1;
				// BitmapFactory.decodeByteArray returns null when the bytes are not a decodable
				// image, so a non-null blob can still leave the thumbnail bitmap null.
				if (_tmpThumbnail != null) {
					_tmpThumbnail_1 = BitmapFactory.decodeByteArray(_tmpThumbnail, 0, _tmpThumbnail.length);
				} else {
					_tmpThumbnail_1 = null;
				}
				final boolean _tmpExternalSource;
				final int _tmp_2;
				_tmp_2 = _cursor.getInt(_cursorIndexOfExternalSource);
				// Any nonzero integer counts as true. A stored 1 gives true and a stored 0 gives
				// false.
				_tmpExternalSource = _tmp_2 != 0;

				// Weather data is only present when at least one of its columns is set
				final boolean _tmp_3;
				// All seventeen weather columns, weather_id included, must be NULL for the row to
				// carry no weather. If only weather_id is set, a WeatherDataCurrentEntity is still built
				// with every other weather field null.
				if (_cursor.isNull(_cursorIndexOfApparentTemperature) && _cursor.isNull(_cursorIndexOfHumidity)
						&& _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfLocalTime)
						&& _cursor.isNull(_cursorIndexOfPrecip) && _cursor.isNull(_cursorIndexOfPressure)
						&& _cursor.isNull(_cursorIndexOfSummary) && _cursor.isNull(_cursorIndexOfSunriseTime)
						&& _cursor.isNull(_cursorIndexOfSunsetTime) && _cursor.isNull(_cursorIndexOfTemperature)
						&& _cursor.isNull(_cursorIndexOfTemperatureHigh) && _cursor.isNull(_cursorIndexOfTemperatureLow)
						&& _cursor.isNull(_cursorIndexOfUvIndex) && _cursor.isNull(_cursorIndexOfWindDirection)
						&& _cursor.isNull(_cursorIndexOfWindGust) && _cursor.isNull(_cursorIndexOfWindSpeed)
						&& _cursor.isNull(_cursorIndexOfId)) {
					// False here means every weather column, weather_id included, is NULL in this
					// row, so the entity gets no weather object.
					_tmp_3 = false;
				} else {
					_tmp_3 = true;
				}

				final WeatherDataCurrentEntity _result;
				// Each weather field keeps its own NULL. A row with only temperature set gives a
				// WeatherDataCurrentEntity with every other field null.
				if (_tmp_3) {
					final Integer _tmpApparentTemperature;
					if (_cursor.isNull(_cursorIndexOfApparentTemperature)) {
						_tmpApparentTemperature = null;
					} else {
						_tmpApparentTemperature = _cursor.getInt(_cursorIndexOfApparentTemperature);
					}
					final Integer _tmpHumidity;
					if (_cursor.isNull(_cursorIndexOfHumidity)) {
						_tmpHumidity = null;
					} else {
						_tmpHumidity = _cursor.getInt(_cursorIndexOfHumidity);
					}
					final String _tmpIcon;
					// Icon and summary are read with getString and no isNull check, unlike the
					// numeric weather fields around them.
					_tmpIcon = _cursor.getString(_cursorIndexOfIcon);
					final Long _tmpLocalTime;
					if (_cursor.isNull(_cursorIndexOfLocalTime)) {
						_tmpLocalTime = null;
					} else {
						_tmpLocalTime = _cursor.getLong(_cursorIndexOfLocalTime);
					}
					final Integer _tmpPrecip;
					if (_cursor.isNull(_cursorIndexOfPrecip)) {
						_tmpPrecip = null;
					} else {
						_tmpPrecip = _cursor.getInt(_cursorIndexOfPrecip);
					}
					final Integer _tmpPressure;
					if (_cursor.isNull(_cursorIndexOfPressure)) {
						_tmpPressure = null;
					} else {
						_tmpPressure = _cursor.getInt(_cursorIndexOfPressure);
					}
					final String _tmpSummary;
					_tmpSummary = _cursor.getString(_cursorIndexOfSummary);
					final Long _tmpSunriseTime;
					if (_cursor.isNull(_cursorIndexOfSunriseTime)) {
						_tmpSunriseTime = null;
					} else {
						_tmpSunriseTime = _cursor.getLong(_cursorIndexOfSunriseTime);
					}
					final Long _tmpSunsetTime;
					if (_cursor.isNull(_cursorIndexOfSunsetTime)) {
						_tmpSunsetTime = null;
					} else {
						_tmpSunsetTime = _cursor.getLong(_cursorIndexOfSunsetTime);
					}
					final Integer _tmpTemperature;
					if (_cursor.isNull(_cursorIndexOfTemperature)) {
						_tmpTemperature = null;
					} else {
						_tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
					}
					final Integer _tmpTemperatureHigh;
					if (_cursor.isNull(_cursorIndexOfTemperatureHigh)) {
						_tmpTemperatureHigh = null;
					} else {
						_tmpTemperatureHigh = _cursor.getInt(_cursorIndexOfTemperatureHigh);
					}
					final Integer _tmpTemperatureLow;
					if (_cursor.isNull(_cursorIndexOfTemperatureLow)) {
						_tmpTemperatureLow = null;
					} else {
						_tmpTemperatureLow = _cursor.getInt(_cursorIndexOfTemperatureLow);
					}
					final Integer _tmpUvIndex;
					if (_cursor.isNull(_cursorIndexOfUvIndex)) {
						_tmpUvIndex = null;
					} else {
						_tmpUvIndex = _cursor.getInt(_cursorIndexOfUvIndex);
					}
					final Integer _tmpWindDirection;
					if (_cursor.isNull(_cursorIndexOfWindDirection)) {
						_tmpWindDirection = null;
					} else {
						_tmpWindDirection = _cursor.getInt(_cursorIndexOfWindDirection);
					}
					final Integer _tmpWindGust;
					if (_cursor.isNull(_cursorIndexOfWindGust)) {
						_tmpWindGust = null;
					} else {
						_tmpWindGust = _cursor.getInt(_cursorIndexOfWindGust);
					}
					final Integer _tmpWindSpeed;
					if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
						_tmpWindSpeed = null;
					} else {
						_tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
					}
					final int _tmpId;
					// The id is a primitive int, so unlike the other weather fields it carries no
					// null of its own. It is read with no isNull check even when only some other
					// weather column made the block run.
					_tmpId = _cursor.getInt(_cursorIndexOfId);
					// The seventeen arguments follow the column order resolved above. A change to
					// the WeatherDataCurrentEntity constructor must be mirrored here and in the
					// same call inside call().
					_result = new WeatherDataCurrentEntity(_tmpApparentTemperature, _tmpHumidity, _tmpIcon,
							_tmpLocalTime, _tmpPrecip, _tmpPressure, _tmpSummary, _tmpSunriseTime, _tmpSunsetTime,
							_tmpTemperature, _tmpTemperatureHigh, _tmpTemperatureLow, _tmpUvIndex,
							_tmpWindDirection, _tmpWindGust, _tmpWindSpeed, _tmpId);
				} else {
					_result = null;
				}

				// The weather object, or null, goes in as the seventh argument, between the
				// timestamp and the share URI. The list path in call() builds the entity with the
				// same argument order.
				pictureDetail = new PictureDetailsEntity(_tmpPath, _tmpWidth, _tmpHeight, _tmpLatitude, _tmpLongitude,
						_tmpTimestamp, _result, _tmpShareImageUri, _tmpMimeType, _tmpColorFilter, _tmpImageRotation,
						_tmpAspectRatio, _tmpImageScale, _tmpPlacesData, _tmpStickerData, _tmpSensorPressure,
						_tmpSensorAltitude, _tmpSensorHumidity, _tmpSensorAzimuth, _tmpSensorTemperature,
						_tmpSensorLuminance, _tmpThumbnail_1, _tmpExternalSource);
			} else {
				pictureDetail = null;
			}
			// The return happens inside the try, so the finally block closes the cursor and
			// releases the query before the caller receives the entity.
			return pictureDetail;
		} finally {
			// The cursor is closed before the query is released. Both steps run whether mapping
			// succeeded or threw.
			_cursor.close();
			query.release();
		}
	}

	/**
	 * The method declares no checked exception, although Callable.call allows one. Every failure
	 * from the read paths therefore surfaces as an unchecked exception.
	 */
	@Override
	public final Object call() {
		// Mode 0 returns an ArrayList of PictureDetailsEntity, which is never null and is empty when no
		// rows match. Any other mode returns a single PictureDetailsEntity or null, so callers must cast
		// according to the mode they passed.
		switch (mode) {
			// This branch repeats loadFirst's per-row mapping inside a loop. Any change to
			// columns, null handling or constructor arguments has to be made in both places to
			// keep the two modes consistent.
			case 0 : {
				final MediaDao source = this.source;
				final ArrayList<PictureDetailsEntity> _result;
				final int _cursorIndexOfPath;
				final int _cursorIndexOfWidth;
				final int _cursorIndexOfHeight;
				final int _cursorIndexOfLatitude;
				final int _cursorIndexOfLongitude;
				final int _cursorIndexOfTimestamp;
				final int _cursorIndexOfShareImageUri;
				final int _cursorIndexOfMimeType;
				final int _cursorIndexOfColorFilter;
				final int _cursorIndexOfImageRotation;
				final int _cursorIndexOfAspectRatio;
				final int _cursorIndexOfImageScale;
				final int _cursorIndexOfPlacesData;
				final int _cursorIndexOfStickerData;
				final int _cursorIndexOfSensorPressure;
				final int _cursorIndexOfSensorAltitude;
				final int _cursorIndexOfSensorHumidity;
				final int _cursorIndexOfSensorAzimuth;
				final int _cursorIndexOfSensorTemperature;
				final int _cursorIndexOfSensorLuminance;
				final int _cursorIndexOfThumbnail;
				final int _cursorIndexOfExternalSource;
				final int _cursorIndexOfApparentTemperature;
				final int _cursorIndexOfHumidity;
				final int _cursorIndexOfIcon;
				final int _cursorIndexOfLocalTime;
				final int _cursorIndexOfPrecip;
				final int _cursorIndexOfPressure;
				final int _cursorIndexOfSummary;
				final int _cursorIndexOfSunriseTime;
				final int _cursorIndexOfSunsetTime;
				final int _cursorIndexOfTemperature;
				final int _cursorIndexOfTemperatureHigh;
				final int _cursorIndexOfTemperatureLow;
				final int _cursorIndexOfUvIndex;
				final int _cursorIndexOfWindDirection;
				final int _cursorIndexOfWindGust;
				final int _cursorIndexOfWindSpeed;
				final int _cursorIndexOfId;
				// A local alias of the query field, pointing to the same object that the finally
				// block releases.
				final RoomSQLiteQuery query = this.query;
				// The cursor is opened before the try, as in loadFirst, so a failure to open skips
				// the finally block.
				final android.database.Cursor _cursor = DBUtil.query(source.__db, query, false, null);
				try {
					// A missing column in the result throws here, before the list is allocated,
					// and the finally block still cleans up.
					_cursorIndexOfPath = c_2.g(_cursor, "path");
					_cursorIndexOfWidth = c_2.g(_cursor, "width");
					_cursorIndexOfHeight = c_2.g(_cursor, "height");
					_cursorIndexOfLatitude = c_2.g(_cursor, "latitude");
					_cursorIndexOfLongitude = c_2.g(_cursor, "longitude");
					_cursorIndexOfTimestamp = c_2.g(_cursor, "timestamp");
					_cursorIndexOfShareImageUri = c_2.g(_cursor, "shareImageUri");
					_cursorIndexOfMimeType = c_2.g(_cursor, "mime_type");
					_cursorIndexOfColorFilter = c_2.g(_cursor, "colorFilter");
					_cursorIndexOfImageRotation = c_2.g(_cursor, "imageRotation");
					_cursorIndexOfAspectRatio = c_2.g(_cursor, "aspectRatio");
					_cursorIndexOfImageScale = c_2.g(_cursor, "imageScale");
					_cursorIndexOfPlacesData = c_2.g(_cursor, "placesData");
					_cursorIndexOfStickerData = c_2.g(_cursor, "stickerData");
					_cursorIndexOfSensorPressure = c_2.g(_cursor, "sensorPressure");
					_cursorIndexOfSensorAltitude = c_2.g(_cursor, "sensorAltitude");
					_cursorIndexOfSensorHumidity = c_2.g(_cursor, "sensorHumidity");
					_cursorIndexOfSensorAzimuth = c_2.g(_cursor, "sensorAzimuth");
					_cursorIndexOfSensorTemperature = c_2.g(_cursor, "sensorTemperature");
					_cursorIndexOfSensorLuminance = c_2.g(_cursor, "sensorLuminance");
					_cursorIndexOfThumbnail = c_2.g(_cursor, "thumbnail");
					_cursorIndexOfExternalSource = c_2.g(_cursor, "externalSource");
					_cursorIndexOfApparentTemperature = c_2.g(_cursor, "apparentTemperature");
					_cursorIndexOfHumidity = c_2.g(_cursor, "humidity");
					_cursorIndexOfIcon = c_2.g(_cursor, "icon");
					_cursorIndexOfLocalTime = c_2.g(_cursor, "localTime");
					_cursorIndexOfPrecip = c_2.g(_cursor, "precip");
					_cursorIndexOfPressure = c_2.g(_cursor, "pressure");
					_cursorIndexOfSummary = c_2.g(_cursor, "summary");
					_cursorIndexOfSunriseTime = c_2.g(_cursor, "sunriseTime");
					_cursorIndexOfSunsetTime = c_2.g(_cursor, "sunsetTime");
					_cursorIndexOfTemperature = c_2.g(_cursor, "temperature");
					_cursorIndexOfTemperatureHigh = c_2.g(_cursor, "temperatureHigh");
					_cursorIndexOfTemperatureLow = c_2.g(_cursor, "temperatureLow");
					_cursorIndexOfUvIndex = c_2.g(_cursor, "uvIndex");
					_cursorIndexOfWindDirection = c_2.g(_cursor, "windDirection");
					_cursorIndexOfWindGust = c_2.g(_cursor, "windGust");
					_cursorIndexOfWindSpeed = c_2.g(_cursor, "windSpeed");
					_cursorIndexOfId = c_2.g(_cursor, "weather_id");
					// The list is presized from the row count. A result of 3 rows gives an initial
					// capacity of 3 and, once the loop finishes, 3 entries.
					_result = new ArrayList<PictureDetailsEntity>(_cursor.getCount());
					// A fresh cursor sits before the first row, so moveToNext visits every row,
					// including the first. With zero rows the loop is skipped and the empty list
					// is returned, never null.
					while (_cursor.moveToNext()) {
						final String _tmpPath;
						_tmpPath = _cursor.getString(_cursorIndexOfPath);
						final int _tmpWidth;
						_tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
						final int _tmpHeight;
						_tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
						final double _tmpLatitude;
						_tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
						final double _tmpLongitude;
						_tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
						final Long _tmp;
						if (_cursor.isNull(_cursorIndexOfTimestamp)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getLong(_cursorIndexOfTimestamp);
						}
						final Date _tmpTimestamp;
						_tmpTimestamp = Converters.fromTimestamp(_tmp);
						// One row whose timestamp converts to null aborts the whole read. Rows
						// already mapped are discarded along with the list, because the exception
						// prevents the return.
						if (_tmpTimestamp == null) {
							throw new IllegalStateException(
									"Expected non-null java.util.Date, but it was null.");
						}
						final String _tmpShareImageUri;
						if (_cursor.isNull(_cursorIndexOfShareImageUri)) {
							_tmpShareImageUri = null;
						} else {
							_tmpShareImageUri = _cursor.getString(_cursorIndexOfShareImageUri);
						}
						final String _tmpMimeType;
						if (_cursor.isNull(_cursorIndexOfMimeType)) {
							_tmpMimeType = null;
						} else {
							_tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
						}
						final Integer _tmpColorFilter;
						if (_cursor.isNull(_cursorIndexOfColorFilter)) {
							_tmpColorFilter = null;
						} else {
							_tmpColorFilter = _cursor.getInt(_cursorIndexOfColorFilter);
						}
						final int _tmpImageRotation;
						_tmpImageRotation = _cursor.getInt(_cursorIndexOfImageRotation);
						final String _tmpAspectRatio;
						_tmpAspectRatio = _cursor.getString(_cursorIndexOfAspectRatio);
						final ArrayList<Float> _tmpImageScale;
						final String _tmp_1;
						_tmp_1 = _cursor.getString(_cursorIndexOfImageScale);
						_tmpImageScale = Converters.toFloatList(_tmp_1);
						// As with the timestamp, a null float list from one row fails the entire
						// list read, not just that row.
						if (_tmpImageScale == null) {
							throw new IllegalStateException(
									"Expected non-null java.util.List<java.lang.Float>, but it was null.");
						}
						final String _tmpPlacesData;
						if (_cursor.isNull(_cursorIndexOfPlacesData)) {
							_tmpPlacesData = null;
						} else {
							_tmpPlacesData = _cursor.getString(_cursorIndexOfPlacesData);
						}
						final String _tmpStickerData;
						_tmpStickerData = _cursor.getString(_cursorIndexOfStickerData);
						final Float _tmpSensorPressure;
						if (_cursor.isNull(_cursorIndexOfSensorPressure)) {
							_tmpSensorPressure = null;
						} else {
							_tmpSensorPressure = _cursor.getFloat(_cursorIndexOfSensorPressure);
						}
						final Float _tmpSensorAltitude;
						if (_cursor.isNull(_cursorIndexOfSensorAltitude)) {
							_tmpSensorAltitude = null;
						} else {
							_tmpSensorAltitude = _cursor.getFloat(_cursorIndexOfSensorAltitude);
						}
						final Float _tmpSensorHumidity;
						if (_cursor.isNull(_cursorIndexOfSensorHumidity)) {
							_tmpSensorHumidity = null;
						} else {
							_tmpSensorHumidity = _cursor.getFloat(_cursorIndexOfSensorHumidity);
						}
						final Double _tmpSensorAzimuth;
						if (_cursor.isNull(_cursorIndexOfSensorAzimuth)) {
							_tmpSensorAzimuth = null;
						} else {
							_tmpSensorAzimuth = _cursor.getDouble(_cursorIndexOfSensorAzimuth);
						}
						final Float _tmpSensorTemperature;
						if (_cursor.isNull(_cursorIndexOfSensorTemperature)) {
							_tmpSensorTemperature = null;
						} else {
							_tmpSensorTemperature = _cursor.getFloat(_cursorIndexOfSensorTemperature);
						}
						final Float _tmpSensorLuminance;
						if (_cursor.isNull(_cursorIndexOfSensorLuminance)) {
							_tmpSensorLuminance = null;
						} else {
							_tmpSensorLuminance = _cursor.getFloat(_cursorIndexOfSensorLuminance);
						}
						final byte[] _tmpThumbnail;
						if (_cursor.isNull(_cursorIndexOfThumbnail)) {
							_tmpThumbnail = null;
						} else {
							_tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
						}
						final Bitmap _tmpThumbnail_1;
						if (_tmpThumbnail != null) {
							// Each row's blob is decoded on its own, so one undecodable thumbnail
							// only leaves that row's bitmap null and does not affect the others.
							_tmpThumbnail_1 = BitmapFactory.decodeByteArray(_tmpThumbnail, 0, _tmpThumbnail.length);
						} else {
							_tmpThumbnail_1 = null;
						}
						final boolean _tmpExternalSource;
						final int _tmp_2;
						_tmp_2 = _cursor.getInt(_cursorIndexOfExternalSource);
						// A stored 0 gives false and any nonzero value gives true, the same rule
						// used in loadFirst.
						_tmpExternalSource = _tmp_2 != 0;

						// Weather data is only present when at least one of its columns is set
						final boolean _tmp_3;
						// This is the same all-NULL test as in loadFirst, weather_id included. A
						// row where only weather_id is set still gets a WeatherDataCurrentEntity
						// whose other fields are null.
						if (_cursor.isNull(_cursorIndexOfApparentTemperature)
								&& _cursor.isNull(_cursorIndexOfHumidity) && _cursor.isNull(_cursorIndexOfIcon)
								&& _cursor.isNull(_cursorIndexOfLocalTime) && _cursor.isNull(_cursorIndexOfPrecip)
								&& _cursor.isNull(_cursorIndexOfPressure) && _cursor.isNull(_cursorIndexOfSummary)
								&& _cursor.isNull(_cursorIndexOfSunriseTime) && _cursor.isNull(_cursorIndexOfSunsetTime)
								&& _cursor.isNull(_cursorIndexOfTemperature)
								&& _cursor.isNull(_cursorIndexOfTemperatureHigh)
								&& _cursor.isNull(_cursorIndexOfTemperatureLow) && _cursor.isNull(_cursorIndexOfUvIndex)
								&& _cursor.isNull(_cursorIndexOfWindDirection) && _cursor.isNull(_cursorIndexOfWindGust)
								&& _cursor.isNull(_cursorIndexOfWindSpeed) && _cursor.isNull(_cursorIndexOfId)) {
							_tmp_3 = false;
						} else {
							_tmp_3 = true;
						}

						final WeatherDataCurrentEntity _tmpWeatherData;
						// Each weather field keeps its own NULL here as well, so a row with only
						// windSpeed set gives an entity whose other weather fields are null.
						if (_tmp_3) {
							final Integer _tmpApparentTemperature;
							if (_cursor.isNull(_cursorIndexOfApparentTemperature)) {
								_tmpApparentTemperature = null;
							} else {
								_tmpApparentTemperature = _cursor.getInt(_cursorIndexOfApparentTemperature);
							}
							final Integer _tmpHumidity;
							if (_cursor.isNull(_cursorIndexOfHumidity)) {
								_tmpHumidity = null;
							} else {
								_tmpHumidity = _cursor.getInt(_cursorIndexOfHumidity);
							}
							final String _tmpIcon;
							_tmpIcon = _cursor.getString(_cursorIndexOfIcon);
							final Long _tmpLocalTime;
							if (_cursor.isNull(_cursorIndexOfLocalTime)) {
								_tmpLocalTime = null;
							} else {
								_tmpLocalTime = _cursor.getLong(_cursorIndexOfLocalTime);
							}
							final Integer _tmpPrecip;
							if (_cursor.isNull(_cursorIndexOfPrecip)) {
								_tmpPrecip = null;
							} else {
								_tmpPrecip = _cursor.getInt(_cursorIndexOfPrecip);
							}
							final Integer _tmpPressure;
							if (_cursor.isNull(_cursorIndexOfPressure)) {
								_tmpPressure = null;
							} else {
								_tmpPressure = _cursor.getInt(_cursorIndexOfPressure);
							}
							final String _tmpSummary;
							_tmpSummary = _cursor.getString(_cursorIndexOfSummary);
							final Long _tmpSunriseTime;
							if (_cursor.isNull(_cursorIndexOfSunriseTime)) {
								_tmpSunriseTime = null;
							} else {
								_tmpSunriseTime = _cursor.getLong(_cursorIndexOfSunriseTime);
							}
							final Long _tmpSunsetTime;
							if (_cursor.isNull(_cursorIndexOfSunsetTime)) {
								_tmpSunsetTime = null;
							} else {
								_tmpSunsetTime = _cursor.getLong(_cursorIndexOfSunsetTime);
							}
							final Integer _tmpTemperature;
							if (_cursor.isNull(_cursorIndexOfTemperature)) {
								_tmpTemperature = null;
							} else {
								_tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
							}
							final Integer _tmpTemperatureHigh;
							if (_cursor.isNull(_cursorIndexOfTemperatureHigh)) {
								_tmpTemperatureHigh = null;
							} else {
								_tmpTemperatureHigh = _cursor.getInt(_cursorIndexOfTemperatureHigh);
							}
							final Integer _tmpTemperatureLow;
							if (_cursor.isNull(_cursorIndexOfTemperatureLow)) {
								_tmpTemperatureLow = null;
							} else {
								_tmpTemperatureLow = _cursor.getInt(_cursorIndexOfTemperatureLow);
							}
							final Integer _tmpUvIndex;
							if (_cursor.isNull(_cursorIndexOfUvIndex)) {
								_tmpUvIndex = null;
							} else {
								_tmpUvIndex = _cursor.getInt(_cursorIndexOfUvIndex);
							}
							final Integer _tmpWindDirection;
							if (_cursor.isNull(_cursorIndexOfWindDirection)) {
								_tmpWindDirection = null;
							} else {
								_tmpWindDirection = _cursor.getInt(_cursorIndexOfWindDirection);
							}
							final Integer _tmpWindGust;
							if (_cursor.isNull(_cursorIndexOfWindGust)) {
								_tmpWindGust = null;
							} else {
								_tmpWindGust = _cursor.getInt(_cursorIndexOfWindGust);
							}
							final Integer _tmpWindSpeed;
							if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
								_tmpWindSpeed = null;
							} else {
								_tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
							}
							final int _tmpId;
							// The id is read as a primitive int with no isNull check, matching
							// loadFirst.
							_tmpId = _cursor.getInt(_cursorIndexOfId);
							// The argument order must match the WeatherDataCurrentEntity
							// constructor exactly as it does in loadFirst.
							_tmpWeatherData = new WeatherDataCurrentEntity(_tmpApparentTemperature, _tmpHumidity, _tmpIcon,
									_tmpLocalTime, _tmpPrecip, _tmpPressure, _tmpSummary, _tmpSunriseTime,
									_tmpSunsetTime, _tmpTemperature, _tmpTemperatureHigh, _tmpTemperatureLow,
									_tmpUvIndex, _tmpWindDirection, _tmpWindGust, _tmpWindSpeed, _tmpId);
						} else {
							_tmpWeatherData = null;
						}

						final PictureDetailsEntity _item;
						// The argument order is the same as loadFirst's, with the weather object
						// or null in seventh position.
						_item = new PictureDetailsEntity(_tmpPath, _tmpWidth, _tmpHeight, _tmpLatitude, _tmpLongitude,
								_tmpTimestamp, _tmpWeatherData, _tmpShareImageUri, _tmpMimeType, _tmpColorFilter,
								_tmpImageRotation, _tmpAspectRatio, _tmpImageScale, _tmpPlacesData, _tmpStickerData,
								_tmpSensorPressure, _tmpSensorAltitude, _tmpSensorHumidity, _tmpSensorAzimuth,
								_tmpSensorTemperature, _tmpSensorLuminance, _tmpThumbnail_1, _tmpExternalSource);
						// Entries are appended in cursor order, so the list keeps whatever
						// ordering the query produced.
						_result.add(_item);
					}
				} finally {
					// Cleanup runs after the last row, or as soon as any row throws. The cursor is
					// closed first and the query released second.
					_cursor.close();
					query.release();
				}
				// Reached only when every row mapped without throwing, after the finally block has
				// already closed the cursor and released the query.
				return _result;
			}
			// Any mode other than 0, for example 1 or -1, takes this path. The caller receives a
			// single PictureDetailsEntity, or null when no row matched.
			default : {
				return loadFirst();
			}
		}
	}

	// The shrunk name of androidx.room.util.CursorUtil, kept for the calls above.
	private static final class c_2 {
		/**
		 * Delegates to CursorUtil.getColumnIndexOrThrow, which returns the column's index or
		 * throws IllegalArgumentException when the cursor has no column by that name. Every index
		 * lookup in both read paths goes through here.
		 */
		static int g(final android.database.Cursor cursor, final String name) {
			return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
		}
	}
}
