/*
 * Rounds an optional humidity to whole-percent text; FULL and PERCENT print alike, and ICON adds a
 * leading symbol.
 */
package app.overlay

/** How a humidity sticker shows its relative humidity (percent); FULL adds the humidity label. */
enum class HumidityFormat {
    FULL, PERCENT, ICON;

    fun format(percent: Float?): String = when (this) {
        FULL, PERCENT -> formatValue(percent, "%")
        ICON -> "\uD83D\uDCA7 " + formatValue(percent, "%")
    }
}
