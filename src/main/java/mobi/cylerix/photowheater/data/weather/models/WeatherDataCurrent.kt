/*
 * Serializable model of current weather conditions, in which every number may be absent, icon and
 * summary fall back to placeholder text, and temperature starts at 0.
 */
package mobi.cylerix.photowheater.data.weather.models

import kotlinx.serialization.Serializable

@Serializable
class WeatherDataCurrent {
    var apparentTemperature: Int? = null
    var humidity: Int? = null
    var icon: String = "UNKNOWN"
    var localTime: Long? = null
    var precip: Int? = null
    var pressure: Int? = null
    var summary: String = "unknown"
    var sunriseTime: Long? = null
    var sunsetTime: Long? = null
    /**
     * Unlike the other numbers, temperature defaults to 0 rather than null, so a missing value
     * reads as zero.
     */
    var temperature: Int? = 0
    var temperatureHigh: Int? = null
    var temperatureLow: Int? = null
    var uvIndex: Int? = null
    var windDirection: Int? = null
    var windGust: Int? = null
    var windSpeed: Int? = null

    /**
     * Fields appear in a fixed order that differs from the declarations, with pressure after
     * humidity and the high and low temperatures last, and the summary wrapped in quotes.
     */
    override fun toString(): String {
        return "Currently(apparentTemperature=" + apparentTemperature + ", humidity=" + humidity +
            ", pressure=" + pressure + ", icon=" + icon + ", localTime=" + localTime +
            ", precip=" + precip + ", summary='" + summary + "', sunriseTime=" + sunriseTime +
            ", sunsetTime=" + sunsetTime + ", temperature=" + temperature + ", uvIndex=" + uvIndex +
            ", windDirection=" + windDirection + ", windGust=" + windGust + ", windSpeed=" + windSpeed +
            ", temperatureHigh=" + temperatureHigh + ", temperatureLow=" + temperatureLow + ")"
    }
}
