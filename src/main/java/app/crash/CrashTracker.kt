package app.crash

import com.facebook.s0_2
import com.facebook.w_2
import instrument.CrashShieldType
import media.CrashLogger
import media.ListUtils
import java.util.Collections
import java.util.WeakHashMap

object CrashTracker {
    /**
     * Backed by a WeakHashMap, so this set never keeps an object alive. Entries drop out once the
     * object is garbage collected.
     */
    val trackedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    var enabled: Boolean = false

    fun reportCrash(o: Any, e: Throwable?) {
        // While disabled, nothing is tracked or logged.
        if (!enabled) return

        trackedObjects.add(o)

        val settings = w_2.a
        if (s0_2.b()) {
            CrashLogger.analyze(e)
            ListUtils.create(e, CrashShieldType.CrashShield).save()
        }
    }

    fun isTracked(o: Any): Boolean {
        return trackedObjects.contains(o)
    }
}
