/*
 * Once registered on the application, writes one debug line per lifecycle step, tagged with this
 * class's simple name; an activity class Foo logs e.g. "Foo resumed".
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/** Logs the activities' lifecycle, so the order of screens shows in the log. */
class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")
    override fun onActivityStarted(activity: Activity) = log(activity, "started")
    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")
    override fun onActivityPaused(activity: Activity) = log(activity, "paused")
    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")
    /**
     * Saving instance state is the one callback that logs nothing.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")

    private fun log(activity: Activity, state: String) {
        // An anonymous activity class has an empty simple name, so only the state word shows.
        Log.d(AppLifecycleCallbacks::class.java.simpleName, activity.javaClass.simpleName + " " + state)
    }
}
