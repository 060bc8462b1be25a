/*
 * Each method has an empty default body, so implementers override only the events they need.
 */
package app.location

import android.location.Location

/** Told by LocationMonitor about new fixes and about providers turning on or off. */
interface LocationCallback {
    fun onLocationChanged(location: Location) {}
    fun onLocationAvailable() {}
    fun onLocationLost() {}
}
