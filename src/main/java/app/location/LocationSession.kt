package app.location

import android.location.Location
import com.batch.android.n0.o_2

/**
 * Registered on the activity's LocationMonitor while it is resumed; hands each new fix to listener.
 */
class LocationSession(val locationMonitor: LocationMonitor) : LocationCallback {
    var listener: o_2? = null

    override fun onLocationChanged(location: Location) {
        listener?.onLocationUpdate(location)
    }
}
