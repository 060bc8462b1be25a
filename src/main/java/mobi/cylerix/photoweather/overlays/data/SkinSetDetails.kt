/*
 * Serializable skin set description whose optional sku and background default to null and which is
 * compared field by field.
 */
package mobi.cylerix.photoweather.overlays.data

import kotlinx.serialization.Serializable

@Serializable
data class SkinSetDetails(
    val id: String,
    val displayName: String,
    val sku: String? = null,
    val background: String? = null,
) {
    /**
     * All four fields must match, and a null sku or background equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SkinSetDetails

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (sku != other.sku) return false
        if (background != other.background) return false

        return true
    }

    /**
     * Folds the four field hashes with multiplier 31, counting a null sku or background as 0 so
     * equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        return result
    }
}
