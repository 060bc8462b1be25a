/*
 * Declares one hook that writes an observer's chosen format into a Bundle the caller supplies.
 */
package app.display.format

import android.os.Bundle

/**
 * A sticker value observer that can write its chosen format (the enum ordinal) into the bundle
 * handed to the content editor.
 */
interface FormatObserver {
    fun saveState(bundle: Bundle)
}
