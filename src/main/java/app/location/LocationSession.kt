/*
 * Forwards location fixes to one listener and reads sign-in state from private preferences.
 * Nothing here writes the token; signOut is the only code that removes it.
 */
package app.location

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import com.batch.android.n0.o_2

/**
 * The activity's session: registered on its LocationMonitor while it is resumed, it hands each new fix to
 * listener; it also keeps the signed-in user's access token and the subscriber flag in the "session"
 * preferences.
 */
class LocationSession(val locationMonitor: LocationMonitor) : LocationCallback {
    /**
     * Stays null until a caller sets it, and fixes that arrive while it is null are dropped.
     */
    var listener: o_2? = null
    val preferences: SharedPreferences =
        locationMonitor.context.getSharedPreferences("session", Context.MODE_PRIVATE)

    override fun onLocationChanged(location: Location) {
        listener?.onLocationUpdate(location)
    }

    /**
     * Only checks whether a token is present, not what it contains.
     */
    fun isSignedIn(): Boolean = getAccessToken() != null

    fun getAccessToken(): String? = preferences.getString("access_token", null)

    fun isSubscribed(): Boolean = preferences.getBoolean("subscriber", false)

    /** Drops the token and the subscriber flag. */
    fun signOut() {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // isSignedIn returns false right after this call.
        preferences.edit().remove("access_token").remove("subscriber").apply()
    }
}
