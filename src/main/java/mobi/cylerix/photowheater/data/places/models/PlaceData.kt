package mobi.cylerix.photowheater.data.places.models

import kotlinx.serialization.Serializable

/**
 * Decoding requires type and name; absent coordinates stay 0.0.
 */
@Serializable
data class PlaceData(val type: String, val name: String) {
    // Not part of equals/hashCode/toString; serialized only when non-zero
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    init {
        println("PlaceData $type $name")
    }
}
