package app.display.format

import android.os.Bundle
import androidx.lifecycle.Observer
import app.overlay.TimeFormat
import sticker.TextViewUpdater
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Observes a timestamp value and passes it to a callback, formatted
 * with a [SimpleDateFormat] object. Without a value the current time is used.
 */
class DateObserver(
    private val format: TimeFormat,
    locale: Locale,
    private val textView: TextViewUpdater
) : Observer<Any?>, FormatObserver {
    private val dateFormatter = SimpleDateFormat(
        format.pattern,
        locale
    )
    override fun onChanged(value: Any?) {
        textView.invoke(dateFormatter.format((value as Long?) ?: System.currentTimeMillis()))
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("dateFormat", format.ordinal)
    }
}
