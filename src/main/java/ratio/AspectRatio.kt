/*
 * Parses and carries a named aspect ratio; equality compares both name and value since it is a
 * data class.
 */
package ratio

import java.io.Serializable

/** An aspect ratio as its "w:h" name and its width/height value (e.g. "16:9", 1.7777778). */
data class AspectRatio(val name: String, val ratio: Float) : Serializable {
    /** The "w:h" name, as kept in the selected-ratio state. */
    fun format(): String = name

    companion object {
        /** "w:h" with its width/height value; null for null or a name that is not two positive numbers. */
        @JvmStatic
        fun fromName(name: String?): AspectRatio? {
            // For "16:9" this gives 16 / 9 = 1.7777778; the original name, spaces included, is
            // kept.
            val parts = name?.split(":") ?: return null
            if (parts.size != 2) return null
            val width = parts[0].trim().toFloatOrNull() ?: return null
            val height = parts[1].trim().toFloatOrNull() ?: return null
            // Zero or negative sides are refused, which also keeps height from being a zero
            // divisor.
            if (width <= 0f || height <= 0f) return null
            return AspectRatio(name, width / height)
        }

        /** Same as [fromName]. */
        @JvmStatic
        fun fromLabel(label: String?): AspectRatio? = fromName(label)
    }
}
