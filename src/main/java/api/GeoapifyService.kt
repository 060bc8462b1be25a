/*
 * Retrofit declarations of two place searches on the same endpoint, both returning the raw body as
 * a String; they differ only in whether a countrycode parameter also narrows the results.
 */
package api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Geoapify Places API (api.geoapify.com/v2/): places of a category inside a filter area, e.g. "circle:lon,lat,radius". */
interface GeoapifyService {
    /**
     * Sends countrycode beside the filter area; limit caps how many places come back.
     */
    @GET("places")
    fun searchCircleInCountry(
        @Query("categories") categories: String,
        @Query("filter") filter: String,
        @Query("countrycode") countryCode: String,
        @Query("limit") limit: Int,
        @Query("apiKey") apiKey: String,
    ): Call<String>

    /**
     * The same request without the country restriction.
     */
    @GET("places")
    fun searchCircle(
        @Query("categories") categories: String,
        @Query("filter") filter: String,
        @Query("limit") limit: Int,
        @Query("apiKey") apiKey: String,
    ): Call<String>
}
