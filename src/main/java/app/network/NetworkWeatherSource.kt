/*
 * Only past is overridden; everything else is inherited from ForecaNetwork, which is built with
 * the language of the device's first configured locale. past runs on the IO dispatcher and returns
 * null when it fails.
 */
package app.network

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import network.ForecaNetwork
import org.json.JSONException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Current weather from Foreca, past days from World Weather Online. */
class NetworkWeatherSource(context: Context) :
    ForecaNetwork(context.resources.configuration.locales[0].language) {

    /**
     * Created on the first call to past, not when the object is constructed.
     */
    private val weatherService by lazy { WeatherService() }

    override suspend fun past(latitude: Double, longitude: Double, date: Date, onResponseCode: (Any?) -> Any?): WeatherData? =
        withContext(Dispatchers.IO) {
            val service = weatherService
            // Locale.US keeps the digits Western whatever the device locale is. A new formatter on
            // each call avoids sharing SimpleDateFormat, which is not thread-safe.
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
            try {
                // execute blocks the thread, which is why this runs on Dispatchers.IO. The point
                // is sent as "latitude,longitude", for example "48.1,11.5".
                val response = service.api.pastWeather(service.key, "$latitude,$longitude", day, 24, "json").execute()
                // Reports the code of every response, non-2xx ones included, but nothing when
                // execute throws.
                onResponseCode(response.code())
                val body = response.body()
                if (response.isSuccessful && body != null) service.mapper.map(body) else null
            } catch (e: IOException) {
                Log.e("NetworkWeatherSource", "past weather", e)
                null
            } catch (e: JSONException) {
                Log.e("NetworkWeatherSource", "past weather", e)
                null
            }
        }
}
