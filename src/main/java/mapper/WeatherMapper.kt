/*
 * Reads only the "currently" object, throwing JSONException if it is absent; fractions become
 * percentages and seconds milliseconds. The companion's icon mapping is shared with the daily
 * mapper.
 */
package mapper

import mobi.cylerix.photowheater.data.weather.models.WeatherData
import mobi.cylerix.photowheater.data.weather.models.WeatherDataCurrent
import org.json.JSONObject
import kotlin.math.roundToInt

/** Maps the "currently" block of a Dark Sky forecast response into the app's current weather. */
class WeatherMapper {

    fun map(json: String): WeatherDataCurrent {
        val c = JSONObject(json).getJSONObject("currently")
        return WeatherDataCurrent().apply {
            // Every numeric field falls back to 0 when missing, so absent and zero look the same
            // here.
            temperature = c.optDouble("temperature", 0.0).roundToInt()
            apparentTemperature = c.optDouble("apparentTemperature", 0.0).roundToInt()
            // Example: humidity 0.73 becomes 73; precipProbability is scaled the same way.
            humidity = (c.optDouble("humidity", 0.0) * 100).roundToInt()
            pressure = c.optDouble("pressure", 0.0).roundToInt()
            windSpeed = c.optDouble("windSpeed", 0.0).roundToInt()
            windDirection = c.optInt("windBearing")
            windGust = c.optDouble("windGust", 0.0).roundToInt()
            uvIndex = c.optInt("uvIndex")
            precip = (c.optDouble("precipProbability", 0.0) * 100).roundToInt()
            // The model's existing summary stays when the field is missing.
            summary = c.optString("summary", summary)
            icon = darkSkyIcon(c.optString("icon")).name
            // Epoch seconds times 1000 give milliseconds; a missing time gives 0.
            localTime = c.optLong("time") * 1000
        }
    }

    /**
     * Any name not listed, a missing one included, maps to UNKNOWN; both partly-cloudy names share
     * one icon.
     */
    companion object {
        /** Dark Sky icon names ("clear-day", "partly-cloudy-night", ...) to the app's icons. */
        fun darkSkyIcon(name: String) = when (name) {
            "clear-day" -> WeatherData.Icon.SUNNY
            "clear-night" -> WeatherData.Icon.CLEAR
            "partly-cloudy-day", "partly-cloudy-night" -> WeatherData.Icon.PARTLY_CLOUDY
            "cloudy" -> WeatherData.Icon.CLOUDY
            "rain" -> WeatherData.Icon.RAIN
            "snow" -> WeatherData.Icon.SNOW
            "sleet" -> WeatherData.Icon.SLEET
            "wind" -> WeatherData.Icon.WIND
            "fog" -> WeatherData.Icon.FOG
            "thunderstorm" -> WeatherData.Icon.THUNDER
            else -> WeatherData.Icon.UNKNOWN
        }
    }
}
