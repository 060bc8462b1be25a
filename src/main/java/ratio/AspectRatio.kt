package ratio

import java.io.Serializable

/** An aspect ratio as its "w:h" name and its width/height value (e.g. "16:9", 1.7777778). */
data class AspectRatio(val name: String, val ratio: Float) : Serializable {
    companion object {
        /** The ratio named "w:h" ("3:4" gives 0.75), or null when label is not of that form. */
        @JvmStatic
        fun fromLabel(label: String?): AspectRatio? {
            val parts = label?.split(":") ?: return null
            if (parts.size != 2) return null
            val width = parts[0].trim().toFloatOrNull() ?: return null
            val height = parts[1].trim().toFloatOrNull() ?: return null
            if (width <= 0f || height <= 0f) return null
            return AspectRatio(label, width / height)
        }
    }
}
