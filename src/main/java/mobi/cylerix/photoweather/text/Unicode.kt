/*
 * Holds one named character entry with its decimal codes, hex strings and text value, and can be
 * serialized both by kotlinx.serialization and by Java serialization.
 */
package mobi.cylerix.photoweather.text

import kotlinx.serialization.Serializable

@Serializable
data class Unicode(
    val name: String,
    val dec: Array<Int>,
    val hex: Array<String>,
    val value: String,
) : java.io.Serializable {

    // Arrays are compared and hashed by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Unicode

        if (name != other.name) return false
        if (!dec.contentEquals(other.dec)) return false
        if (!hex.contentEquals(other.hex)) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Mixes the same four fields that equals compares, so equal entries always get equal hash
     * codes, which hashed sets and maps rely on.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + dec.contentHashCode()
        result = 31 * result + hex.contentHashCode()
        result = 31 * result + value.hashCode()
        return result
    }
}
