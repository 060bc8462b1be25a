/*
 * Computes its value only when invoked and picks the work by kind. Every kind other than 12 throws
 * IllegalArgumentException.
 */
package app.misc

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import mobi.cylerix.gpstimecamera.R

/** A deferred value of the given [kind]; kind 12 loads the emoji font (DataViewModel.typeface). */
class MapViewModel(@JvmField val context: Context, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        12 -> ResourcesCompat.getFont(context, R.font.font_emoji)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
