package app.places

import android.content.Context
import app.geo.GeoapifyClient
import com.bumptech.glide.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.cylerix.photowheater.data.util.PlaceDiskStore

class PlacesSynchronizer(
    context: Context,
    val fileStore: PlaceDiskStore,
) {

    val placesCache = g_2(2)

    private val localPlaces = PlacesLocalSource(context)
    private val geoapifyClient = GeoapifyClient(context)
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
                syncedPlaces.forEach { (k, v) -> placesCache.a(k).k(v) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
