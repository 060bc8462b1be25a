package app.display.format

import android.os.Bundle
import androidx.lifecycle.Observer
import app.overlay.AzimuthFormat

/**
 * Observes an azimuth angle value and passes it, formatted, to a callback.
 */
class AzimuthObserver(
    private val format: AzimuthFormat,
    private val textView: (String) -> Unit
) : Observer<Any?>, FormatObserver {
    override fun onChanged(value: Any?) {
        textView.invoke(format.format((value as Double?)))
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("azimuthFormat", format.ordinal)
    }
}
