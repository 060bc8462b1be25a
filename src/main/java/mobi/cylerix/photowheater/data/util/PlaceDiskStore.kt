/*
 * Loads a string-keyed map of PlaceData lists, stored as JSON in the app's private "disk" file.
 */
package mobi.cylerix.photowheater.data.util

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import mobi.cylerix.photowheater.data.places.models.PlaceData

class PlaceDiskStore(val context: Context) {

    /**
     * Reads the places stored as JSON in the app's private "disk" file.
     */
    fun loadPlaces(): Map<String, List<PlaceData>> {
        // openFileInput throws FileNotFoundException when no "disk" file exists yet.
        val bytes = context.openFileInput("disk").readBytes()
        val json = String(bytes, Charsets.UTF_8)
        // Entries without latitude or longitude decode with 0.0 for them.
        return Json.decodeFromString(MapSerializer(String.serializer(), ListSerializer(PlaceData.serializer())), json)
    }

    companion object
}
