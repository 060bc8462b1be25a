/*
 * Builds a fresh StrokeStyle per call, changing only the fields a preset needs, so callers can
 * modify the result freely.
 */
package presets

import app.compass.StrokeStyle

/** The named background styles offered by the background selector. */
object StylePresets {
    /**
     * "none": no background (transparent); "radial": a translucent black radial gradient fading to
     * transparent; "solid": a translucent black fill. Any other name gives the plain defaults.
     */
    @JvmStatic
    fun byName(name: String): StrokeStyle = StrokeStyle().apply {
        when (name) {
            "radial" -> {
                // 0x40000000 is black at alpha 0x40 out of 0xFF, about a quarter opaque; 0 is
                // fully transparent.
                gradientColors = intArrayOf(0x40000000, 0)
                shapeType = 2
            }
            "solid" -> backgroundColor = 0x40000000
        }
    }
}
