/*
 * Records objects passed to reportCrash while tracking is enabled. When the Facebook SDK's
 * automatic app-event logging is on, it also hands the throwable to the SDK's exception analyzer
 * and saves a CrashShield instrument record.
 */
package app.crash

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import media.ListUtils
import java.util.Collections
import java.util.WeakHashMap

object CrashTracker {
    /**
     * Weak keys let tracked objects be garbage-collected; isTracked then returns false for them.
     */
    val trackedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    var enabled: Boolean = false

    fun reportCrash(o: Any, e: Throwable?) {
        if (!enabled) return

        trackedObjects.add(o)

        val settings = FacebookSdk
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            ListUtils.create(e, InstrumentData.Type.CrashShield).save()
        }
    }

    fun isTracked(o: Any): Boolean {
        return trackedObjects.contains(o)
    }
}
