/*
 * Tracks the device location for a lifecycle owner. On resume it checks for location permission
 * and registers one LocationForwarder with whichever of the network and GPS providers exist; on
 * pause it removes it. The forwarder feeds fixes into lastKnownLocation and toggles
 * providerEnabled, after which notifyCallbacks tells each registered callback whether location is
 * available or lost. getBestLastKnownLocation picks between the two providers' cached fixes while
 * updates run, and otherwise returns the last forwarded fix. The started flag stops startUpdates
 * from registering twice between a resume and the next pause.
 */
package app.location

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.media2.LocationProviderCompat
import androidx.core.content.ContextCompat as AppCompatDrawables
import diagnostics.LocationLogTag
import reporting.ErrorReporter

class LocationMonitor(
    val context: Context
) : LifecycleObserver {
    val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Minimum movement between updates, 500 m, used by both provider registrations.
     */
    val minDistance = SHORT_MIN_DISTANCE_M.toFloat()
    val locationListener = LocationForwarder(this)
    /**
     * Written by startUpdates and by the forwarder when a provider turns on or off;
     * notifyCallbacks reads it.
     */
    var providerEnabled = false
    val callbacks: ArrayList<LocationCallback> = ArrayList()
    var started = false
    /**
     * Last fix chosen by getBestLastKnownLocation; it is kept when a later call picks nothing.
     */
    var currentLocation: Location? = null
    var lastKnownLocation: Location? = null

    companion object {
        private const val PRECISION_THRESHOLD_M = 500.0f
        /**
         * Two minutes, or 120000 ms. Cached fixes further apart than this are chosen by age alone.
         */
        private const val TIME_THRESHOLD_MS = 1000 * 60 * 2L
        private const val SHORT_MIN_DISTANCE_M = PRECISION_THRESHOLD_M
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.d("MyLocationManager", "MyLocationManager.onPause")
        Log.d("MyLocationManager", "MyLocationManager.turnOff")
        // Clearing started lets the next resume register the listener again.
        locationManager.removeUpdates(locationListener)
        started = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.d("MyLocationManager", "MyLocationManager.onResume")
        startUpdates()
    }

    fun startUpdates() {
        // Either fine or coarse permission is enough. Without both, nothing happens and started
        // stays false.
        var permissionChecked =
            AppCompatDrawables.checkSelfPermission(
                context,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED ||
                    AppCompatDrawables.checkSelfPermission(
                        context,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED
        if (permissionChecked) {
            Log.d("MyLocationManager", "MyLocationManager.tryTurnOn")
            if (!started) {
                try {
                    providerEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    // A failing provider lookup counts as a missing provider
                    val networkProviderPresent = try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            LocationProviderCompat.networkProvider(locationManager) != null
                        } else {
                            locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null
                        }
                    } catch (ignored: Exception) {
                        false
                    }
                    if (networkProviderPresent) {
                        Log.d("MyLocationManager", "MyLocationManager.tryTurnOn: NETWORK_PROVIDER != null")
                        // Minimum time is 0 ms, so only the 500 m distance limits updates.
                        locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            0L,
                            minDistance,
                            locationListener
                        )
                    } else {
                        Log.d("MyLocationManager", "MyLocationManager.tryTurnOn: NETWORK_PROVIDER == null")
                    }
                    val gpsProviderPresent = try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            LocationProviderCompat.gpsProvider(locationManager) != null
                        } else {
                            locationManager.getProvider(LocationManager.GPS_PROVIDER) != null
                        }
                    } catch (ignored: Exception) {
                        false
                    }
                    if (gpsProviderPresent) {
                        Log.d("MyLocationManager", "MyLocationManager.tryTurnOn: GPS_PROVIDER != null")
                        locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0L,
                            minDistance,
                            locationListener
                        )
                    } else {
                        Log.d("MyLocationManager", "MyLocationManager.tryTurnOn: GPS_PROVIDER == null")
                    }
                    // Set even when neither provider exists, so no retry happens until the next
                    // pause and resume.
                    started = true
                    Log.d("MyLocationManager", "MyLocationManager.turnedOn")
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            } else {
                Log.d("MyLocationManager", "MyLocationManager. is already running")
            }
        }
    }

    fun addCallback(str: LocationCallback) {
        // Duplicates are ignored, so each callback is notified once per event.
        if (!callbacks.contains(str)) {
            callbacks.add(str)
        }
    }

    fun removeCallback(str: LocationCallback) {
        if (callbacks.contains(str)) {
            callbacks.remove(str)
        }
    }

    fun getBestLastKnownLocation(): Location? {
        val bestLocation: Location?
        if (started) {
            var netCurrentLocation: Location? = null
            try {
                val networkslastKnown = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                val gpslastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (networkslastKnown != null || gpslastKnown != null) {
                    if (networkslastKnown == null) {
                        netCurrentLocation = gpslastKnown
                    } else if (gpslastKnown == null) {
                        netCurrentLocation = networkslastKnown
                    } else {
                        // Both providers have a fix: compare their age first, then their accuracy
                        val timeDiff = networkslastKnown.time - gpslastKnown.time
                        // With equal times, both leastRecent and mostRecent are the GPS fix, which
                        // then wins because its accuracy equals itself.
                        val leastRecent = if (timeDiff < 0L) networkslastKnown else gpslastKnown
                        val mostRecent = if (timeDiff > 0L) networkslastKnown else gpslastKnown
                        // Example: a network fix at 0 ms with 50 m accuracy and a GPS fix at 60000
                        // ms with 20 m. The gap is within 120000 ms and accuracyDiff is 30, so the
                        // newer GPS fix is also the most accurate and is picked.
                        if (mostRecent.time - leastRecent.time <= TIME_THRESHOLD_MS) {
                            val accuracyDiff = leastRecent.accuracy - mostRecent.accuracy
                            val lessAccurate = if (accuracyDiff < 0.0f) mostRecent else leastRecent
                            val accurateLocation = if (accuracyDiff > 0.0f) mostRecent else leastRecent
                            // If the accuracies are equal but the times differ, neither branch
                            // assigns, and the stored currentLocation is kept.
                            if (mostRecent !== accurateLocation) {
                                if (mostRecent === lessAccurate) {
                                    // Example: a network fix at 0 ms with 20 m and a GPS fix at
                                    // 60000 ms with 50 m. The difference is -30, below 200, but
                                    // the two fixes report different provider names, so the older
                                    // network fix is picked.
                                    netCurrentLocation =
                                        if (!(accurateLocation.accuracy - lessAccurate.accuracy < 200.0f) ||
                                            networkslastKnown.provider != gpslastKnown.provider) leastRecent else mostRecent
                                }
                            } else {
                                netCurrentLocation = mostRecent
                            }
                        } else {
                            // More than two minutes apart, the newer fix wins whatever its
                            // accuracy.
                            netCurrentLocation = mostRecent
                        }
                    }
                }
            } catch (e: SecurityException) {
                // Without permission no new pick is made, and the stored fixes are returned.
                ErrorReporter.instance.report(LocationLogTag::class.java, "No suitable permission is present", e)
            }
            if (netCurrentLocation != null) {
                currentLocation = netCurrentLocation
            }
            // Falls back to the forwarder's last fix if no pick has ever been made.
            bestLocation = currentLocation ?: lastKnownLocation
        } else {
            bestLocation = lastKnownLocation
        }
        return bestLocation
    }

    /**
     * Called by LocationForwarder after providerEnabled flips. Every callback gets available or
     * lost according to the current flag, not according to which provider changed.
     */
    fun notifyCallbacks() {
        val iterator = callbacks.iterator()
        while (iterator.hasNext()) {
            val str = iterator.next()
            if (providerEnabled) {
                str.onLocationAvailable()
            } else {
                str.onLocationLost()
            }
        }
    }
}
