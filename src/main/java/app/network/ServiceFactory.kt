/*
 * Works as a zero-argument function whose kind picks what invoke builds: a weather mapper or a
 * Retrofit client, with a new object on each call. PRIMARY_FACTORY (kind 3) yields a ForecaMapper,
 * and SECONDARY_FACTORY (kind 4) yields a Retrofit client for the Foreca base URL.
 */
package app.network

import kotlin.jvm.internal.Lambda
import mapper.ForecaMapper
import mapper.ForecastMapper
import mapper.WeatherMapper
import mobi.cylerix.photowheater.data.util.StringConverterFactory
import retrofit2.Retrofit

class ServiceFactory(val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> WeatherMapper()
            1 -> ForecastMapper()
            2 -> createRetrofit()
            3 -> ForecaMapper()
            else -> {
                // Any kind above 3 lands here, and createRetrofit then uses the Foreca URL because
                // only kind 2 selects the Dark Sky one.
                createRetrofit()
            }
        }
    }

    fun createRetrofit(): Retrofit {
        // Retrofit requires a base URL ending in a slash, so any value set through the property
        // must end in one as well.
        when (kind) {
            2 -> {
                val builder = Retrofit.Builder().apply {
                    baseUrl("https://api.darksky.net/forecast/")
                    addConverterFactory(StringConverterFactory())
                }
                return builder.build()
            }
            else -> {
                val builder = Retrofit.Builder().apply {
                    // The system property "weather.foreca.url" points the client at another server (a local stand-in).
                    baseUrl(System.getProperty("weather.foreca.url", "https://pfa.foreca.com/"))
                    addConverterFactory(StringConverterFactory())
                }
                return builder.build()
            }
        }
    }

    companion object {
        @JvmField
        val PRIMARY_FACTORY: ServiceFactory = ServiceFactory(3)

        @JvmField
        val SECONDARY_FACTORY: ServiceFactory = ServiceFactory(4)
    }
}
