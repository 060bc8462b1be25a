/*
 * Serializable skin entry whose premium flag defaults to false and whose variants are read from
 * aspect_ratios.
 */
package mobi.cylerix.photoweather.overlays.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SkinDetails(
    val id: String,
    val src: String?,
    val premium: Boolean = false,
    @SerialName("aspect_ratios") val variantAspectRatioArray: Array<VariantAspectRatio>
)
