/*
 * Only logs each event at info level with its name, bundle and instanceId. instanceId prints as
 * null until it is set.
 */
package app.tracking

import android.os.Bundle
import android.util.Log
import app.analytics.Analytics

/** The "firebase" analytics backend: events go to the log with the app-instance id. */
class FirebaseTracker : Analytics {
    var instanceId: String? = null

    override fun logEvent(bundle: Bundle?, name: String?) {
        Log.i("FirebaseTracker", "logEvent() $name $bundle instanceId:$instanceId")
    }
}
