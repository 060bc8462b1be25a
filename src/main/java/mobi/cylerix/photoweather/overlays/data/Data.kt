/*
 * Serializable record pairing an id with skin ids read from skins_ids.
 */
package mobi.cylerix.photoweather.overlays.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val id: String,
    @SerialName("skins_ids") val skinsIds: ArrayList<String>,
)
