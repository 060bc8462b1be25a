/*
 * Each instance builds one Retrofit client for the World Weather Online base URL, along with the
 * typed API created from it, a response mapper and a key string; the system property
 * "weather.wwo.url" overrides the host.
 */
package app.network

import api.WorldWeatherOnlineApi
import mapper.WorldWeatherOnlineMapper
import mobi.cylerix.photowheater.data.util.StringConverterFactory
import retrofit2.Retrofit

public final class WeatherService {
    val mapper: WorldWeatherOnlineMapper
    val api: WorldWeatherOnlineApi
    val key: String

    init {
        val builder = Retrofit.Builder()
        builder.baseUrl(System.getProperty("weather.wwo.url", "https://api.worldweatheronline.com/premium/v1/"))
        builder.addConverterFactory(StringConverterFactory())
        val retrofit = builder.build()
        mapper = WorldWeatherOnlineMapper()
        // create returns a proxy whose calls go through this client's base URL and string
        // converter.
        api = retrofit.create(WorldWeatherOnlineApi::class.java)
        key = com.facebook.appevents.h_2.j("NoTUsED")
    }

    companion object
}
