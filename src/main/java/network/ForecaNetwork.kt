/*
 * Fetches current conditions for a point on the IO dispatcher with a blocking Retrofit call,
 * reports the HTTP code to the caller, and maps a successful body to WeatherData; network and JSON
 * failures are logged and give null.
 */
package network

import android.util.Log
import api.ForecaApi
import app.network.ServiceFactory
import app.network.WeatherSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapper.ForecaMapper
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import org.json.JSONException
import retrofit2.Retrofit
import java.io.IOException

/** Current weather from Foreca (client and mapper from ServiceFactory). */
abstract class ForecaNetwork(private val language: String) : WeatherSource {

    /**
     * Both objects come from ServiceFactory initializers on first use and are cast where used, so
     * a wrong type surfaces there as ClassCastException.
     */
    private val retrofit by lazy(ServiceFactory.SECONDARY_FACTORY)
    private val mapper by lazy(ServiceFactory.PRIMARY_FACTORY)
    private val api: ForecaApi by lazy { (retrofit as Retrofit).create(ForecaApi::class.java) }

    override suspend fun current(latitude: Double, longitude: Double, onResponseCode: (Any?) -> Any?): WeatherData? =
        withContext(Dispatchers.IO) {
            try {
                // Foreca takes the point as "lon,lat"; its token is not in the code.
                val response = api.current("$longitude,$latitude", language, "").execute()
                // Reported before the success check, so callers also see error codes; an exception
                // before this point skips the callback.
                onResponseCode(response.code())
                val body = response.body()
                if (response.isSuccessful && body != null) (mapper as ForecaMapper).map(body) else null
            } catch (e: IOException) {
                Log.e("ForecaNetwork", "current weather", e)
                null
            } catch (e: JSONException) {
                Log.e("ForecaNetwork", "current weather", e)
                null
            }
        }
}
