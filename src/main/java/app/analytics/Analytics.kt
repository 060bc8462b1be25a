/*
 * Backend contract: log one named event with an optional Bundle of parameters.
 */
package app.analytics

import android.os.Bundle

/** An analytics backend registered in AnalyticsRegistry under its name. */
interface Analytics {
    fun logEvent(bundle: Bundle?, name: String?)
}
