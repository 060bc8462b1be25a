/*
 * Non-null twin of AspectRatio.fromName: for "3:4", 3 / 4 gives 0.75; "3:4:5", "a:4" and "3:0"
 * give null.
 */
package ratio

/** Reads a "w:h" ratio name, such as "3:4", into an AspectRatio of width / height. */
object RatioParser {
    /** Null when the name is not two positive numbers around a colon. */
    @JvmStatic
    fun fromString(name: String): AspectRatio? {
        // Splits on every colon, so extra parts fail the size check.
        val parts = name.split(':')
        if (parts.size != 2) return null
        val width = parts[0].trim().toFloatOrNull() ?: return null
        val height = parts[1].trim().toFloatOrNull() ?: return null
        if (width <= 0f || height <= 0f) return null
        return AspectRatio(name, width / height)
    }
}
