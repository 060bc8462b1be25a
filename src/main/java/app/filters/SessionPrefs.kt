/*
 * Stores a per-session date and location in SharedPreferences, each with a flag that records that
 * the user set it. The SharedPreferences instance comes lazily from ServiceProvider2 on first
 * access. Each setter writes its value and its flag in one edit. clearSession removes all five
 * keys in one edit, after which the getters fall back to their defaults.
 */
package app.filters

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.di.ServiceProvider2
import java.util.Date

class SessionPrefs(
    context: Context,
) : SessionStore {

    private val prefsLazy = lazy(ServiceProvider2(context, 1))

    private val prefs: SharedPreferences
        get() = prefsLazy.value as SharedPreferences

    override fun getSessionDate(): Date {
        // An unset date falls back to the moment of the call, because the new Date's own time
        // serves as the default.
        return Date().apply {
            time = prefs.getLong("session_date", time)
        }
    }

    override fun getSessionLatitude(): Double {
        // Unset coordinates read as bits 0, which decode to 0.0 degrees.
        return java.lang.Double.longBitsToDouble(prefs.getLong("session_latitude", 0))
    }

    override fun getSessionLongitude(): Double {
        return java.lang.Double.longBitsToDouble(prefs.getLong("session_longitude", 0))
    }

    override fun isDateFromUser(): Boolean {
        return prefs.getBoolean("session_date_from_user", false)
    }

    override fun isLocationFromUser(): Boolean {
        return prefs.getBoolean("session_location_from_user", false)
    }

    override fun clearSession() {
        prefs.edit {
            remove("session_location_from_user")
            remove("session_date_from_user")
            remove("session_latitude")
            remove("session_longitude")
            remove("session_date")
        }
    }

    override fun setSessionDate(date: Date) {
        prefs.edit {
            putBoolean("session_date_from_user", true)
            putLong("session_date", date.time)
        }
    }

    // Coordinates are stored as raw long bits to keep full double precision.
    override fun setSessionLocation(latitude: Double, longitude: Double) {
        prefs.edit {
            putBoolean("session_location_from_user", true)
            putLong("session_latitude", java.lang.Double.doubleToRawLongBits(latitude))
            putLong("session_longitude", java.lang.Double.doubleToRawLongBits(longitude))
        }
    }

    companion object
}
