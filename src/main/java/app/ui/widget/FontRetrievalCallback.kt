/*
 * Font-loading callback that puts a retrieved typeface on the held TextView. On failure it logs
 * the reason code and falls back to Typeface.DEFAULT. The mode value picks a branch, but every
 * branch does the same thing.
 */
package app.ui.widget

import android.graphics.Typeface
import android.util.Log
import android.widget.TextView

internal class FontRetrievalCallback(
        val textView: TextView,
        private val mode: Int
) : androidx.core.content.res.ResourcesCompat.FontCallback() {
    override fun onFontRetrieved(typeface: android.graphics.Typeface) {
        when (mode) {
            0 -> {
                textView.typeface = typeface
            }
            else -> {
                textView.typeface = typeface
            }
        }
    }

    /**
     * The fallback runs after the log, so the text still renders in the default font when loading
     * fails.
     */
    override fun onFontRetrievalFailed(reason: Int) {
        when (mode) {
            0 -> {
                Log.e("TextViewParser", "onFontRetrievalFailed(reason=$reason)")
                textView.typeface = android.graphics.Typeface.DEFAULT
            }
            else -> {
                Log.e("TextViewParser", "onFontRetrievalFailed(reason=$reason)")
                textView.typeface = android.graphics.Typeface.DEFAULT
            }
        }
    }
}
