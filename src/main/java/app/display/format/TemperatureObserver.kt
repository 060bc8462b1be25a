package app.display.format

import android.os.Bundle
import androidx.lifecycle.Observer
import app.overlay.TemperatureFormat

/**
 * Observes a temperature value and passes it, formatted, to a callback.
 */
class TemperatureObserver(
    private val format: TemperatureFormat,
    private val textView: (String) -> Unit
) : Observer<Any?>, FormatObserver {
    override fun onChanged(value: Any?) {
        textView.invoke(format.format((value as Float?)))
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("temperatureFormat", format.ordinal)
    }
}
