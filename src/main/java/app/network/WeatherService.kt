package app.network

import api.WorldWeatherOnlineApi
import mapper.WorldWeatherOnlineMapper
import mobi.cylerix.photowheater.data.util.StringConverterFactory
import retrofit2.Retrofit

public final class WeatherService {

    init {
        // Every construction builds a new Retrofit client, with bodies read as strings through
        // StringConverterFactory.
        val builder = Retrofit.Builder()
        builder.baseUrl("https://api.worldweatheronline.com/premium/v1/")
        builder.addConverterFactory(StringConverterFactory())
        val retrofit = builder.build()
        WorldWeatherOnlineMapper()
        retrofit.create(WorldWeatherOnlineApi::class.java)
        com.facebook.appevents.h_2.j("NoTUsED")
    }

    companion object
}
