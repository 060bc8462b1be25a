package app.display.format

import android.os.Bundle
import androidx.lifecycle.Observer
import app.overlay.PressureFormat

/**
 * Observes a pressure value and passes it, formatted, to a callback.
 */
class PressureObserver(
    private val format: PressureFormat,
    private val textView: (String) -> Unit
) : Observer<Any?>, FormatObserver {
    override fun onChanged(value: Any?) {
        textView.invoke(format.format((value as Float?)))
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("pressureFormat", format.ordinal)
    }
}
