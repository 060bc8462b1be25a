/*
 * Retrofit declaration of one GET for a past day's weather, returned as a raw String; the period
 * argument goes out as tp and format sets the reply format.
 */
package api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** World Weather Online premium API: weather of a past day ("q" is "lat,lon", "date" yyyy-MM-dd). */
interface WorldWeatherOnlineApi {
    @GET("past-weather.ashx")
    fun pastWeather(
        @Query("key") key: String,
        @Query("q") query: String,
        @Query("date") date: String,
        @Query("tp") period: Int,
        @Query("format") format: String,
    ): Call<String>
}
