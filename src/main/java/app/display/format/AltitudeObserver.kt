package app.display.format

import android.os.Bundle
import androidx.lifecycle.Observer
import app.ads.AdController
import app.fragment.util.FragmentEffectUtils
import app.misc.ActionLambda
import app.notification.PhotoDetailFragment
import app.overlay.AltitudeFormat
import kotlin.NoWhenBranchMatchedException
import kotlin.math.abs

/**
 * Observes an altitude value and passes it, formatted, to a callback.
 */
class AltitudeObserver(
    private val format: AltitudeFormat,
    private val textView: ActionLambda
) : Observer<Any?>, FormatObserver {
    override fun onChanged(value: Any?) {
        val altitude = value as Float?
        val display = if (altitude == null) {
            "-"
        } else {
            // Even ordinals of the first pair show metres, odd ones feet
            when (format.ordinal) {
                0, 2, 4 -> AdController.round(abs(altitude)).toString()
                1, 3, 5 -> AdController.round(abs(altitude / 0.3048f)).toString()
                else -> throw NoWhenBranchMatchedException()
            }
        }
        textView.invoke(when (format.ordinal) {
            0, 4 -> PhotoDetailFragment.concat(display, " m")
            1, 5 -> PhotoDetailFragment.concat(display, " ft")
            2 -> FragmentEffectUtils.concat3("\uD83D\uDDFB ", display, " m")
            3 -> FragmentEffectUtils.concat3("\u26F0 ", display, " ft")
            else -> throw NoWhenBranchMatchedException()
        })
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("altitudeFormat", format.ordinal)
    }
}
