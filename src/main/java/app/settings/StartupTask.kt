/*
 * Network callback whose behaviour depends on kind: 0 requests weather data for the current
 * position when the network becomes available, and any other value removes the NoLocationFragment
 * if one is found by its tag.
 */
package app.settings

import app.location.NetworkCallback
import app.sticker.NoLocationFragment

class StartupTask(
    val activity: BaseActivity,
    val kind: Int,
) :
    NetworkCallback {
    override fun onNetworkAvailable() {
        when (kind) {
            0 -> {
                // A location chosen by the user takes precedence over the monitor's current
                // location.
                if (activity.preferenceStore.isLocationFromUser()) {
                    val latitude = activity.preferenceStore.getSessionLatitude()
                    val longitude = activity.preferenceStore.getSessionLongitude()
                    activity.dataViewModel.requestWeatherData(
                        latitude,
                        longitude,
                        "default",
                    )
                } else {
                    val location =
                        activity.locationMonitor.currentLocation
                    // With no known location, nothing is requested.
                    if (location != null) {
                        val latitude = location.latitude
                        val longitude = location.longitude
                        activity.dataViewModel.requestWeatherData(
                            latitude,
                            longitude,
                            "default",
                        )
                    }
                }
            }
            else -> {
                val fragment =
                    activity.supportFragmentManager.findFragmentByTag(NoLocationFragment::class.java.name)
                if (fragment != null) {
                    // commit schedules the removal asynchronously, and it throws if called after
                    // the activity has saved its state.
                    activity.supportFragmentManager
                        .beginTransaction()
                        .remove(fragment)
                        .commit()
                }
            }
        }
    }
}
