/*
 * Turns each element of the daily data array into a Day, in array order; a missing "daily" or
 * "data", or an element that is not an object, throws JSONException.
 */
package mapper

import mobi.cylerix.photowheater.data.weather.models.WeatherData
import org.json.JSONObject
import kotlin.math.roundToInt

/** Maps the "daily" block of a Dark Sky forecast response into the app's daily forecast. */
class ForecastMapper {

    fun map(json: String): WeatherData.Daily {
        val days = JSONObject(json).getJSONObject("daily").getJSONArray("data")
        val daily = WeatherData.Daily()
        for (i in 0 until days.length()) {
            val d = days.getJSONObject(i)
            // Fractions become whole percentages (humidity 0.456 gives 46), times in seconds
            // become milliseconds, and missing fields give 0 except summary, which falls back to
            // "unknown".
            daily.data.add(WeatherData.Daily.Day(
                humidity = (d.optDouble("humidity", 0.0) * 100).roundToInt(),
                icon = WeatherMapper.darkSkyIcon(d.optString("icon")),
                localTime = d.optLong("time") * 1000,
                precip = (d.optDouble("precipProbability", 0.0) * 100).roundToInt(),
                summary = d.optString("summary", "unknown"),
                sunriseTime = d.optLong("sunriseTime") * 1000,
                sunsetTime = d.optLong("sunsetTime") * 1000,
                temperatureHigh = d.optDouble("temperatureHigh", 0.0).roundToInt(),
                temperatureLow = d.optDouble("temperatureLow", 0.0).roundToInt(),
                uvIndex = d.optInt("uvIndex"),
                windDirection = d.optInt("windBearing"),
                windGust = d.optDouble("windGust", 0.0).roundToInt(),
                windSpeed = d.optDouble("windSpeed", 0.0).roundToInt(),
            ))
        }
        return daily
    }
}
