package app.display.format

import android.os.Bundle
import androidx.lifecycle.Observer
import app.overlay.HumidityFormat

/**
 * Observes a humidity value and passes it, formatted, to a callback.
 * The last value is kept for the saved state.
 */
class HumidityObserver(
    private val format: HumidityFormat,
    private val textView: (String) -> Unit
) : Observer<Any?>, FormatObserver {
    private var lastValue: Float? = null
    override fun onChanged(value: Any?) {
        lastValue = value as Float?
        textView.invoke(format.format(lastValue))
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("humidityFormat", format.ordinal)
        lastValue?.let {
            bundle.putFloat("currentHumidity", it)
        }
    }
}
