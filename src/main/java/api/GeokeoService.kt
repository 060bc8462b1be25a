/*
 * Retrofit declaration of one GET that sends the typed text as q along with the reply language,
 * returning the raw body as a String.
 */
package api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** geokeo forward geocoding (geokeo.com/geocode/v1/): the places that match a typed address. */
interface GeokeoService {
    @GET("search.php")
    fun search(@Query("q") query: String, @Query("language") language: String): Call<String>
}
