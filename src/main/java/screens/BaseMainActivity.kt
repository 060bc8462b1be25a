/*
 * Re-exposes inherited activity members under the names MainActivity calls, and each property or
 * method here only forwards to an inherited member.
 */
package screens

import android.location.Location
import android.os.Bundle
import app.navigation.FragmentCallbacks
import app.settings.InjectingActivity

/**
 * MainActivity's base under the name MainActivity imports: InjectingActivity (the Hilt base that injects
 * MainActivity's fields, on BaseActivity), with the last known location, the back stack manager and its
 * saving under the names MainActivity uses.
 */
abstract class BaseMainActivity : InjectingActivity() {
    /** Where the last known location comes from. */
    fun interface LocationSource {
        fun lastKnownLocation(): Location?
    }

    /**
     * Each read returns a new lambda, and locationMonitor is queried only when lastKnownLocation()
     * is called, not when the property is read.
     */
    val locationSource: LocationSource
        get() = LocationSource { locationMonitor.getBestLastKnownLocation() }

    /** The back stack manager; MainActivity points it at MainFragment's child fragments. */
    var navigator: FragmentCallbacks?
        get() = backStackPressedManager
        set(value) {
            // The !! means that assigning null throws a NullPointerException instead of clearing
            // the manager.
            backStackPressedManager = value!!
        }

    fun inject() = setupComponent()

    fun saveState(outState: Bundle) = saveBackStack(outState)
}
