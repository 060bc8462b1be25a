/*
 * Turns metric weather values into labels, converting them to imperial units first when metric is
 * false. Both methods round the converted value to a whole number before formatting it.
 */
package app.units

import app.geometry2.UnitConversion

/**
 * Formats weather values in the user's units. The weather models hold temperatures in °C and wind
 * speeds in km/h, so the imperial setting converts them (UnitConversion) before labelling.
 */
class UnitFormatter(private val metric: Boolean) {

    /** [style] 1 = number only, 2 = with "°", 3 = with "°C" / "°F"; null gives "-". */
    fun formatDegrees(degree: Int?, style: Int): String {
        if (degree == null) return "-"
        // Math.round gives a Long, hence the toInt; a converted 69.5 becomes 70, while the metric
        // path prints the value as given.
        val degree = if (metric) degree else Math.round(UnitConversion.CELSIUS_TO_FAHRENHEIT.convert(degree.toDouble())).toInt()
        // Any style other than 1 or 2 falls through to the unit suffix, not only 3.
        return when (style) {
            1 -> "$degree"
            2 -> "$degree°"
            else -> if (metric) "$degree°C" else "$degree°F"
        }
    }

    fun formatWindSpeed(speed: Int, withUnit: Boolean): String {
        // A converted 62.1 prints as 62; withUnit false drops the suffix for both unit systems.
        val speed = if (metric) speed else Math.round(UnitConversion.KILOMETERS_PER_HOUR_TO_MILES_PER_HOUR.convert(speed.toDouble())).toInt()
        return if (!withUnit) "$speed" else if (metric) "$speed km/h" else "$speed mph"
    }
}
