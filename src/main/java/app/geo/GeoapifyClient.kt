/*
 * Searches Geoapify for commercial places in a circle around a point and converts each returned
 * feature into an Android Address. The Retrofit instance and the service are built lazily on the
 * first getApi call. They share one OkHttp client with a 5 MiB disk cache in the app cache
 * directory. fetchAddresses reads the body as a String and maps each feature's "properties" onto
 * the Address fields that AddressMapper reads.
 */
package app.geo

import android.content.Context
import android.location.Address
import api.GeoapifyService
import com.facebook.appevents.h_2
import okhttp3.Cache
import okhttp3.OkHttpClient
import mobi.cylerix.photowheater.data.util.StringConverterFactory
import org.json.JSONException
import org.json.JSONObject
import parsing.ResponseParser
import retrofit2.Retrofit
import retrofit2.awaitResponse
import java.util.Locale

class GeoapifyClient(private val context: Context) {

    private val retrofitLazy: Lazy<Retrofit> = lazy {
        val cache = Cache(context.cacheDir, 5 * 1024 * 1024L)
        val client =
                OkHttpClient.Builder().apply {
                            cache(cache)
                            addInterceptor(RequestInterceptor(1))
                        }.build()
        val httpClient = Retrofit.Builder().apply {
            // The geocode.geoapify.url system property can replace the base URL; without it, the
            // public v2 endpoint is used.
            baseUrl(System.getProperty("geocode.geoapify.url", "https://api.geoapify.com/v2/"))
            // Bodies stay as String, which fetchAddresses then parses with org.json.
            addConverterFactory(StringConverterFactory())
            client(client)
        }
        httpClient.build()
    }

    private val apiLazy: Lazy<GeoapifyService> = lazy {
        retrofitLazy.value.create(GeoapifyService::class.java)
    }

    private val parser = ResponseParser(6)

    fun getApi(): GeoapifyService = apiLazy.value

    suspend fun fetchAddresses(lat: Double, lon: Double, iso3166Alpha2: String): List<Address> {
        val category = "commercial"
        // The circle filter gives longitude before latitude, followed by the radius 250.
        val filter = "circle:$lon,$lat,250"
        val limit = 15
        // Only a two-character code selects the country-restricted search; any other length, empty
        // included, searches without a country.
        val call = if (iso3166Alpha2.length == 2) {
            getApi().searchCircleInCountry(
                category,
                filter,
                iso3166Alpha2,
                limit,
                h_2.j(""),
            )
        } else {
            getApi().searchCircle(category, filter, limit, h_2.j(""))
        }
        val response = call.awaitResponse()
        val body = response.body()
        // A failed status or a null body gives an empty list. Exceptions thrown by awaitResponse
        // are not caught here and reach the caller.
        if (!response.isSuccessful || body == null) return emptyList()
        val listLocal = ArrayList<Address>()
        // Only JSONException is caught, so bad data partway through still returns the addresses
        // parsed before the failure.
        try {
            val json = JSONObject(body)
            if (!json.has("features")) return listLocal
            val jSONArray = json.getJSONArray("features")
            for (i in 0 until jSONArray.length()) {
                val jSONObject2 = jSONArray.getJSONObject(i)
                // Features without "properties" are skipped. A missing single key just leaves that
                // Address field unset.
                if (!jSONObject2.has("properties")) continue
                val jSONObject3 = jSONObject2.getJSONObject("properties")
                val address = Address(Locale.getDefault())
                if (jSONObject3.has("lat")) address.latitude = jSONObject3.getDouble("lat")
                if (jSONObject3.has("lon")) address.longitude = jSONObject3.getDouble("lon")
                if (jSONObject3.has("name")) address.featureName = jSONObject3.getString("name")
                if (jSONObject3.has("street"))
                        address.thoroughfare = jSONObject3.getString("street")
                if (jSONObject3.has("suburb"))
                        address.subLocality = jSONObject3.getString("suburb")
                if (jSONObject3.has("city")) address.locality = jSONObject3.getString("city")
                if (jSONObject3.has("county"))
                        address.subAdminArea = jSONObject3.getString("county")
                if (jSONObject3.has("state")) address.adminArea = jSONObject3.getString("state")
                if (jSONObject3.has("country"))
                        address.countryName = jSONObject3.getString("country")
                if (jSONObject3.has("country_code"))
                        address.countryCode = jSONObject3.getString("country_code")
                if (jSONObject3.has("postcode"))
                        address.postalCode = jSONObject3.getString("postcode")
                if (jSONObject3.has("address_line1"))
                        address.setAddressLine(0, jSONObject3.getString("address_line1"))
                if (jSONObject3.has("address_line2"))
                        address.setAddressLine(1, jSONObject3.getString("address_line2"))
                listLocal.add(address)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return listLocal
    }

    companion object
}
