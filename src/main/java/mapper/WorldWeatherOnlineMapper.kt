/*
 * Takes the first day and that day's first hourly entry: the high and low come from the day,
 * everything else from the hour. An empty weather or hourly array throws JSONException.
 */
package mapper

import mobi.cylerix.photowheater.data.weather.models.WeatherData
import mobi.cylerix.photowheater.data.weather.models.WeatherDataCurrent
import org.json.JSONObject

/** Maps a World Weather Online "past-weather" response (one day, tp=24) into the app's weather model. */
class WorldWeatherOnlineMapper {

    fun map(json: String): WeatherData {
        val day = JSONObject(json).getJSONObject("data").getJSONArray("weather").getJSONObject(0)
        val hour = day.getJSONArray("hourly").getJSONObject(0)
        val currently = WeatherDataCurrent().apply {
            // optInt also parses numeric strings and gives 0 for a missing field, so absent and
            // zero look the same.
            temperature = hour.optInt("tempC")
            apparentTemperature = hour.optInt("FeelsLikeC")
            humidity = hour.optInt("humidity")
            pressure = hour.optInt("pressure")
            windSpeed = hour.optInt("windspeedKmph")
            windDirection = hour.optInt("winddirDegree")
            windGust = hour.optInt("WindGustKmph")
            uvIndex = hour.optInt("uvIndex")
            precip = hour.optInt("chanceofrain")
            temperatureHigh = day.optInt("maxtempC")
            temperatureLow = day.optInt("mintempC")
            // Takes the first description's value; when the array or its first object is missing,
            // the model's existing summary is kept.
            summary = hour.optJSONArray("weatherDesc")?.optJSONObject(0)?.optString("value") ?: summary
            icon = icon(hour.optInt("weatherCode")).name
        }
        return WeatherData().apply { this.currently = currently }
    }

    /** WWO weather condition codes (113 clear ... 395 snow with thunder). */
    fun icon(code: Int): WeatherData.Icon = when (code) {
        113 -> WeatherData.Icon.SUNNY
        116 -> WeatherData.Icon.PARTLY_CLOUDY
        119, 122 -> WeatherData.Icon.CLOUDY
        143, 248, 260 -> WeatherData.Icon.FOG
        200, 386, 389, 392, 395 -> WeatherData.Icon.THUNDER
        182, 185, 281, 284, 311, 314, 317, 320, 350, 362, 365, 374, 377 -> WeatherData.Icon.SLEET
        179, 227, 230, 323, 326, 329, 332, 335, 338, 368, 371 -> WeatherData.Icon.SNOW
        // A missing weatherCode reads as 0 through optInt and lands here; every other unlisted
        // code falls through to RAIN.
        0 -> WeatherData.Icon.UNKNOWN
        else -> WeatherData.Icon.RAIN
    }
}
