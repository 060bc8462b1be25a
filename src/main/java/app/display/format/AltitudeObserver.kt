/*
 * Turns altitude floats from LiveData into display text. The format's ordinal picks both the unit,
 * metres or feet, and the decoration, a plain suffix or a leading symbol. The number is rounded to
 * whole units. Only the format ordinal goes into the saved state.
 */
package app.display.format

import android.os.Bundle
import androidx.lifecycle.Observer
import app.overlay.AltitudeFormat
import kotlin.NoWhenBranchMatchedException
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Observes an altitude value and passes it, formatted, to a callback.
 */
class AltitudeObserver(
    private val format: AltitudeFormat,
    private val textView: (String) -> Unit
) : Observer<Any?>, FormatObserver {
    override fun onChanged(value: Any?) {
        // A null value shows "-", which still gets its unit, such as "- m". A non-Float value
        // throws ClassCastException.
        val altitude = value as Float?
        val display = if (altitude == null) {
            "-"
        } else {
            // Even ordinals of the first pair show metres, odd ones feet
            when (format.ordinal) {
                // The sign is dropped, so -12.4 becomes "12".
                0, 2, 4 -> abs(altitude).roundToInt().toString()
                // Metres are divided by 0.3048 to get feet, so 100f gives 328.08 and shows as
                // "328".
                1, 3, 5 -> abs(altitude / 0.3048f).roundToInt().toString()
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Ordinals 0, 1, 4 and 5 add only a unit suffix. Ordinals 2 and 3 also add a leading
        // symbol. An ordinal above 5 throws here even after the number is formatted.
        textView.invoke(when (format.ordinal) {
            0, 4 -> display + " m"
            1, 5 -> display + " ft"
            2 -> "\uD83D\uDDFB " + display + " m"
            3 -> "\u26F0 " + display + " ft"
            else -> throw NoWhenBranchMatchedException()
        })
    }

    /**
     * Only the format is saved, not the last altitude, so a restored observer shows text again
     * only on the next change.
     */
    override fun saveState(bundle: Bundle) {
        bundle.putInt("altitudeFormat", format.ordinal)
    }
}
