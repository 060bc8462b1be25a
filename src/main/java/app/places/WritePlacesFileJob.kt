/*
 * Serializes every entry of the synchronizer's places cache to JSON and writes it to the private
 * app file "disk". Each key's list, or an empty list when the value is null, is copied into an
 * insertion-ordered map and encoded as a map from strings to PlaceData lists. Mode 0 replaces the
 * file's old contents.
 */
package app.places

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import mobi.cylerix.photowheater.data.places.models.PlaceData

internal class WritePlacesFileJob(
    private val synchronizer: PlacesSynchronizer,
) {

    fun run() {
        val store = synchronizer.fileStore
        val cacheSnapshot = synchronizer.placesCache
        val places = LinkedHashMap<String, List<PlaceData>>()
        for ((key, liveData) in cacheSnapshot.a) {
            val list = liveData.value ?: emptyList()
            places[key] = list.map { it }
        }
        val text = Json.encodeToString(
            MapSerializer(String.serializer(), ListSerializer(PlaceData.serializer())),
            places,
        )
        store.context.openFileOutput("disk", 0).use {
            it.write(text.toByteArray())
        }
    }
}
