/*
 * Writes reported errors to the Android error log through one shared instance, which Java callers
 * reach as a static field.
 */
package reporting

import android.util.Log

/** Logs handled errors under the tag class's simple name. */
class ErrorReporter {
    fun report(tag: Class<*>, message: String, error: Throwable?) {
        Log.e(tag.simpleName, message, error)
    }

    companion object {
        @JvmField
        val instance = ErrorReporter()
    }
}
