package app.places

import android.content.Context
import app.geo.GeoapifyClient
import com.bumptech.glide.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.cylerix.photowheater.data.util.PlaceDiskStore
import mobi.cylerix.photowheater.data.places.models.PlaceData

class PlacesSynchronizer(
    context: Context,
    val fileStore: PlaceDiskStore,
) {

    val placesCache = g_2(2)

    val localPlaces = PlacesLocalSource(context)
    val geoapifyClient = GeoapifyClient(context)
    private val remotePlaces = PlacesRemoteSource(context)

    /**
     * Any failure while loading or applying is only printed, and the cache keeps what it held.
     */
    suspend fun syncPlaces() {
        try {
            // Loading runs on the caller's dispatcher; only the cache updates move to Main.
            val syncedPlaces = fileStore.loadPlaces()
            // Cache entries are updated on the main thread.
            withContext(Dispatchers.Main) {
                syncedPlaces.forEach { (k, v) -> placesCache.a(k).value = v }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Keeps the places found for [requestCode] and writes all cached places to the disk file. */
    suspend fun handleResult(requestCode: String, places: List<*>) {
        @Suppress("UNCHECKED_CAST")
        SavePlacesJob(this, requestCode, places as List<PlaceData>).run()
        withContext(Dispatchers.IO) { WritePlacesFileJob(this@PlacesSynchronizer).run() }
    }

    /** Writes all cached places to the disk file. */
    fun save() = WritePlacesFileJob(this).run()
}
