/*
 * Turns a possibly missing bearing into sticker text within 0–359 degrees, adding a compass point
 * for CARDINAL.
 */
package app.overlay

import kotlin.math.roundToInt

/** How a compass sticker shows the azimuth in degrees; FULL adds the azimuth label. */
enum class AzimuthFormat {
    FULL, DEGREES, CARDINAL;

    fun format(degrees: Double?): String {
        if (degrees == null) return "-\u00B0"
        // Wraps negatives: -10 gives (-10 % 360 + 360) % 360 = 350, and 360 gives 0.
        val value = ((degrees.roundToInt() % 360) + 360) % 360
        return when (this) {
            FULL, DEGREES -> "$value\u00B0"
            // Adding 22 centres the 45-degree sectors: 338 gives 360 / 45 = 8, and 8 % 8 picks N.
            CARDINAL -> "$value\u00B0 " + POINTS[((value + 22) / 45) % 8]
        }
    }

    companion object {
        private val POINTS = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
    }
}
