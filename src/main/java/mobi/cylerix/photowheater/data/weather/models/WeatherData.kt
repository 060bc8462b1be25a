/*
 * Holds a weather result as a kotlinx-serializable object, with optional current conditions, an
 * optional daily forecast and a fromCache flag that defaults to false.
 */
package mobi.cylerix.photowheater.data.weather.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
class WeatherData() {
    var fromCache : Boolean = false
    var currently: WeatherDataCurrent? = null
    var forecast: Daily? = null

    override fun toString(): String {
        return "WeatherData(fromCache = $fromCache, currently = $currently, forecast = $forecast)"
    }

    @Serializable
    class Daily(val data: MutableList<Day> = arrayListOf()) {
        override fun toString() = "Daily" + data.joinToString(", ", "(", ")")

        /**
         * Every field has a default, so a Day can be built or deserialized from any subset of
         * values.
         */
        @Serializable
        class Day(
                var humidity: Int? = null,
                var icon: Icon = Icon.UNKNOWN,
                var localTime: Long? = null,
                var precip: Int? = null,
                var summary: String = "unknown",
                var sunriseTime: Long? = null,
                var sunsetTime: Long? = null,
                var temperatureHigh: Int? = null,
                var temperatureLow: Int? = null,
                var uvIndex: Int? = null,
                var windDirection: Int? = null,
                var windGust: Int? = null,
                var windSpeed: Int? = null
        ) {
            // The temperatures are printed last, not in declaration order.
            override fun toString() = "Day(humidity=${humidity}, icon=${icon}, localTime=${localTime}, precip=${precip}, summary='${summary}', sunriseTime=${sunriseTime}, sunsetTime=${sunsetTime}, uvIndex=${uvIndex}, windDirection=${windDirection}, windGust=${windGust}, windSpeed=${windSpeed}, temperatureHigh=${temperatureHigh}, temperatureLow=$temperatureLow)"
        }
    }

    @Keep
    enum class Icon {
        CLOUDY, CLEAR, SUNNY, SNOW, SLEET, WIND, FOG, RAIN, THUNDER, PARTLY_CLOUDY, UNKNOWN
    }
}
