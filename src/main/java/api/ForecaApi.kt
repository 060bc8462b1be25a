/*
 * Retrofit declaration of one GET whose raw response body comes back as a String; location fills
 * the path, and lang and token go in the query string.
 */
package api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Foreca point forecast API (pfa.foreca.com): current conditions at "lon,lat". */
interface ForecaApi {
    @GET("api/v1/current/{location}")
    fun current(
        @Path("location") location: String,
        @Query("lang") lang: String,
        @Query("token") token: String,
    ): Call<String>
}
