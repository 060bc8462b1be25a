/*
 * Reads the unit setting at each call and delegates to app.units.UnitFormatter, so a changed
 * setting applies to the next value formatted.
 */
package app.weather

import android.content.Context
import app.filters.PreferenceReader
import mobi.cylerix.gpstimecamera.R

/**
 * Formats weather values in the unit system chosen in the settings (key_system_unit: "0" metric,
 * "1" imperial) through app.units.UnitFormatter, which converts the metric values for imperial.
 */
class UnitFormatter(val context: Context, val settings: PreferenceReader) {
    /**
     * Pressure suffixes, with a leading space so they append straight after a number.
     */
    val hpaUnit = " hPa"
    val inchUnit = " inHg"

    val metric: Boolean
        get() = (settings.preferences.getString(context.getString(R.string.key_system_unit), "0") ?: "0") == "0"

    /** [style] 1 = number only, 2 = with "°", 3 = with "°C" / "°F". */
    fun formatTemperature(value: Int, style: Int): String =
        app.units.UnitFormatter(metric).formatDegrees(value, style)

    fun formatWindSpeed(speed: Int, withUnit: Boolean): String =
        app.units.UnitFormatter(metric).formatWindSpeed(speed, withUnit)
}
