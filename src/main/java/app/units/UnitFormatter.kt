package app.units

/**
 * Formats weather values in the user's units. The weather models hold temperatures in °C, so the
 * imperial setting converts them to °F before labelling.
 */
class UnitFormatter(private val metric: Boolean) {

    /** [style] 1 = number only, 2 = with "°", 3 = with "°C" / "°F"; null gives "-". */
    fun formatDegrees(degree: Int?, style: Int): String {
        if (degree == null) return "-"
        val degree = if (metric) degree else Math.round(degree * 9 / 5.0 + 32).toInt()
        return when (style) {
            1 -> "$degree"
            2 -> "$degree°"
            else -> if (metric) "$degree°C" else "$degree°F"
        }
    }

    fun formatWindSpeed(speed: Int, withUnit: Boolean): String =
        if (!withUnit) "$speed" else if (metric) "$speed km/h" else "$speed mph"
}
