package app.display.format

import android.os.Bundle
import androidx.lifecycle.Observer
import app.overlay.LuminanceFormat

/**
 * Observes a luminance value and passes it, formatted, to a callback.
 */
class LuminanceObserver(
    private val format: LuminanceFormat,
    private val textView: (String) -> Unit
) : Observer<Any?>, FormatObserver {
    override fun onChanged(value: Any?) {
        textView.invoke(format.format((value as Float?)))
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("luminanceFormat", format.ordinal)
    }
}
