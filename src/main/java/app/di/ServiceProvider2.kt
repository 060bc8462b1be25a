/*
 * Builds one dependency per call, chosen by the kind fixed at construction. Kinds 0 and 1 give the
 * named "properties" and "session" preferences, kinds 2 and 3 give Retrofit clients for the
 * location and weather APIs, and any other kind gives the default preferences. Each Retrofit call
 * builds a fresh OkHttp client with its own cache and an ApiInterceptor. Instances are used as
 * plain () -> Any factories, so callers must cast the result.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.network.ApiInterceptor
import mobi.cylerix.photowheater.data.util.ResponseConverterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ServiceProvider2(val context: Context, private val kind: Int): () -> Any {
    override fun invoke(): Any {
        // Any kind outside 0..3 (for example -1 or 7) falls through to the default shared
        // preferences rather than failing.
        return when(kind){// Selects which dependency is created
                0-> sharedPreferencesProperties()
                1->sharedPreferencesSession()
                2->okHttpRetrofitLocation()
                3->okHttpRetrofitWeather()
                else->sharedPreferencesProvider(context)

            }
        }


    private fun sharedPreferencesProvider(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
    private fun sharedPreferencesProperties():SharedPreferences{
        return context.getSharedPreferences("properties", Context.MODE_PRIVATE)
    }
    private fun sharedPreferencesSession():SharedPreferences{
        return context.getSharedPreferences("session", Context.MODE_PRIVATE)
    }

    private fun okHttpRetrofitWeather():Retrofit{
        return okHttpRetrofit("https://api.aerisapi.com/forecasts/", 2)
    }
    private fun okHttpRetrofitLocation():Retrofit{
        // The geocoding base URL can be replaced at run time through the "geocode.geokeo.url"
        // system property. The built-in value is used only when that property is unset.
        return okHttpRetrofit(System.getProperty("geocode.geokeo.url", "https://geokeo.com/geocode/v1/"), 0)
    }
    /**
     * interceptorMode is handed to ApiInterceptor unchanged: the location client uses 0 and the
     * weather client uses 2.
     */
    private fun okHttpRetrofit(url: String, interceptorMode: Int):Retrofit {
        // 5 MiB HTTP cache
        val cache = Cache(context.getCacheDir(), 5242880L)
        val fragment = OkHttpClient.Builder()
        fragment.cache(cache)
        // An application interceptor sees each request before the cache does, so its changes apply
        // to cached and network calls alike.
        fragment.addInterceptor(ApiInterceptor(interceptorMode))
        val okHttpClient = fragment.build()
        val builder = Retrofit.Builder()
        // Retrofit rejects a base URL whose path does not end in "/". Both built-in URLs end with
        // one, and an overriding property value must as well.
        builder.baseUrl(url)
        builder.addConverterFactory(ResponseConverterFactory())
        builder.client(okHttpClient)
        return builder.build()
    }
}
