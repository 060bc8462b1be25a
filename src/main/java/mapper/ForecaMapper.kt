/*
 * Parses one response into WeatherData with only currently filled; a missing "current" object
 * throws JSONException, while missing fields inside it get defaults.
 */
package mapper

import mobi.cylerix.photowheater.data.weather.models.WeatherData
import mobi.cylerix.photowheater.data.weather.models.WeatherDataCurrent
import org.json.JSONObject
import java.time.OffsetDateTime
import kotlin.math.roundToInt

/** Maps a Foreca "current" response into the app's weather model. */
class ForecaMapper {

    fun map(json: String): WeatherData {
        val current = JSONObject(json).getJSONObject("current")
        val currently = WeatherDataCurrent().apply {
            // Temperature falls back to 0, but feels-like and pressure become null when absent, as
            // optDouble then gives NaN.
            temperature = current.optDouble("temperature", 0.0).roundToInt()
            apparentTemperature = current.optDouble("feelsLikeTemp").takeIf { !it.isNaN() }?.roundToInt()
            // optInt gives 0 for a missing field, so 0 and absent look the same here.
            humidity = current.optInt("relHumidity")
            pressure = current.optDouble("pressure").takeIf { !it.isNaN() }?.roundToInt()
            windSpeed = current.optInt("windSpeed")
            windDirection = current.optInt("windDir")
            windGust = current.optInt("windGust")
            uvIndex = current.optInt("uvIndex")
            precip = current.optInt("precipProb")
            // The model's existing summary stays when symbolPhrase is missing.
            summary = current.optString("symbolPhrase", summary)
            icon = icon(current.optString("symbol")).name
            // A missing or empty time leaves localTime null; a malformed one throws
            // DateTimeParseException.
            localTime = current.optString("time").takeIf { it.isNotEmpty() }
                ?.let { OffsetDateTime.parse(it).toInstant().toEpochMilli() }
        }
        return WeatherData().apply { this.currently = currently }
    }

    /**
     * Foreca symbols are "d" or "n" (day/night), then cloudiness 0-6, precipitation 0-4
     * (none, light, showers, rain, thunder) and its type 0-2 (rain, sleet, snow), e.g. "d320".
     */
    fun icon(symbol: String): WeatherData.Icon {
        // Shorter symbols cannot hold the four positions read below.
        if (symbol.length < 4) return WeatherData.Icon.UNKNOWN
        val clouds = symbol[1]
        val precipitation = symbol[2]
        return when {
            // Checks run in order: thunder beats any type, precipitation beats cloudiness. "d320"
            // has precipitation 2 and type 0, so RAIN; "n000" gives CLEAR, and any first letter
            // but "d" counts as night.
            precipitation == '4' -> WeatherData.Icon.THUNDER
            precipitation != '0' && symbol[3] == '1' -> WeatherData.Icon.SLEET
            precipitation != '0' && symbol[3] == '2' -> WeatherData.Icon.SNOW
            precipitation != '0' -> WeatherData.Icon.RAIN
            clouds == '6' -> WeatherData.Icon.FOG
            clouds == '0' -> if (symbol[0] == 'd') WeatherData.Icon.SUNNY else WeatherData.Icon.CLEAR
            clouds == '1' || clouds == '2' -> WeatherData.Icon.PARTLY_CLOUDY
            else -> WeatherData.Icon.CLOUDY
        }
    }
}
