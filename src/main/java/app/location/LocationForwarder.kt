/*
 * Forwards Android location-provider events to a LocationMonitor. Each new fix goes to every
 * registered callback and is then stored as the owner's last known location. Enable and disable
 * events for the network or GPS provider flip the owner's providerEnabled flag and trigger its
 * notifyCallbacks. Status changes are only logged.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.util.Log

class LocationForwarder(val owner: LocationMonitor) : LocationListener {

    override fun onLocationChanged(location: Location) {
        Log.d("MyLocationManager", "MyLocationManager.onLocationChanged: location = [$location]")
        for (locationCallback in (owner.callbacks)) {
            locationCallback.onLocationChanged(location)
        }
        // Stored after the callbacks run, so a callback that reads lastKnownLocation still sees
        // the previous fix.
        owner.lastKnownLocation = location
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        val statusString = when (status) {
            LocationProvider.AVAILABLE -> {
                "AVAILABLE"
            }
            LocationProvider.OUT_OF_SERVICE -> {
                "OUT_OF_SERVICE"
            }
            LocationProvider.TEMPORARILY_UNAVAILABLE -> {
                "TEMPORARILY_UNAVAILABLE"
            }
            else -> {
                "unknown"
            }
        }
        Log.d(
            "MyLocationManager",
            "MyLocationManager.onStatusChanged: provider = [$provider], status = [$statusString], extras = [$extras]"
        )
    }

    override fun onProviderEnabled(provider: String) {
        Log.d("MyLocationManager", "MyLocationManager.onProviderEnabled: provider = [$provider]")
        // Acts only when the flag goes from false to true, so a second provider turning on does
        // not notify callbacks again.
        if ((provider == LocationManager.NETWORK_PROVIDER || provider == LocationManager.GPS_PROVIDER) && !owner.providerEnabled) {
            Log.d("MyLocationManager", "MyLocationManager.onAvailable")
            owner.providerEnabled = true
            owner.notifyCallbacks()
        }
    }

    override fun onProviderDisabled(provider: String) {
        Log.d("MyLocationManager", "MyLocationManager.onProviderDisabled: provider = [$provider]")
        // Either provider turning off clears the flag, even if the other one is still enabled.
        if ((provider == LocationManager.NETWORK_PROVIDER || provider == LocationManager.GPS_PROVIDER) &&
            owner.providerEnabled) {
            Log.d("MyLocationManager", "MyLocationManager.onLosing")
            owner.providerEnabled = false
            owner.notifyCallbacks()
        }
    }
}
