package app.network

import mobi.cylerix.photowheater.data.weather.models.WeatherData
import java.util.Date

/** Where the weather for a point comes from; each request reports its HTTP response code. */
interface WeatherSource {
    /** Current weather at the point, or null when the request or its parsing fails. */
    suspend fun current(latitude: Double, longitude: Double, onResponseCode: (Any?) -> Any?): WeatherData?

    /** Weather of the day [date] at the point, or null when the request or its parsing fails. */
    suspend fun past(latitude: Double, longitude: Double, date: Date, onResponseCode: (Any?) -> Any?): WeatherData?
}
