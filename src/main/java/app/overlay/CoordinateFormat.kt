/*
 * Turns a location's latitude or longitude into sticker text, or "-" when there is no location.
 * The public calls choose the value and its hemisphere letters, and the private format applies
 * this constant's notation to the absolute value.
 */
package app.overlay

import android.location.Location
import java.util.Locale
import kotlin.math.abs

/**
 * Position sticker formats. The first four show the latitude/longitude pair bare, the later ones
 * inside the location label.
 */
enum class CoordinateFormat {
    DECIMAL, DECIMAL_SHORT, DMS, DM, DEFAULT;

    fun formatLatitude(location: Location?): String =
        if (location == null) "-" else format(location.latitude, 'N', 'S')

    fun formatLongitude(location: Location?): String =
        if (location == null) "-" else format(location.longitude, 'E', 'W')

    private fun format(value: Double, positive: Char, negative: Char): String {
        val hemisphere = if (value < 0) negative else positive
        val degrees = abs(value)
        return when (this) {
            // Signed output with no letter, so south and west stay negative; DEFAULT shares this
            // notation.
            DECIMAL, DEFAULT -> String.format(Locale.US, "%.6f", value)
            DECIMAL_SHORT -> String.format(Locale.US, "%.4f\u00B0%c", degrees, hemisphere)
            DMS -> Location.convert(degrees, Location.FORMAT_SECONDS).split(':').let {
                // Location.convert gives degrees:minutes:seconds text whose decimal separator may
                // be a comma under the default locale, so the comma is swapped for a dot before
                // parsing.
                String.format(Locale.US, "%s\u00B0%s'%.1f\"%c", it[0], it[1], it[2].replace(',', '.').toDouble(), hemisphere)
            }
            DM -> Location.convert(degrees, Location.FORMAT_MINUTES).split(':').let {
                String.format(Locale.US, "%s\u00B0%.3f'%c", it[0], it[1].replace(',', '.').toDouble(), hemisphere)
            }
        }
    }
}
