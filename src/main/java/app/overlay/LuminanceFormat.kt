/*
 * Every constant prints the same rounded lux text, or "- lx" when the value is missing.
 */
package app.overlay

/** How a light sticker shows the illuminance, read in lux; FULL adds the illuminance label. */
enum class LuminanceFormat {
    FULL, LUX;

    fun format(lux: Float?): String = formatValue(lux, " lx")
}
