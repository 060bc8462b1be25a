/*
 * Thin lookups of the network and GPS providers by their LocationManager names.
 * getProviderProperties needs API 31 or later, and @JvmStatic lets Java call both without
 * INSTANCE.
 */
package app.media2

import android.location.LocationManager
import android.location.provider.ProviderProperties

/**
 * Provider properties on API 31+, null when the provider does not exist.
 */
object LocationProviderCompat {
    @JvmStatic
    fun networkProvider(manager: LocationManager): ProviderProperties? =
        manager.getProviderProperties(LocationManager.NETWORK_PROVIDER)

    @JvmStatic
    fun gpsProvider(manager: LocationManager): ProviderProperties? =
        manager.getProviderProperties(LocationManager.GPS_PROVIDER)
}
