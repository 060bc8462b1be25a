package screens

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in user's session, kept in the "session" preferences: an access token while signed in
 * and the subscriber flag.
 */
class UserSession(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun isSignedIn(): Boolean = getAccessToken() != null

    fun getAccessToken(): String? = preferences.getString("access_token", null)

    fun isSubscribed(): Boolean = preferences.getBoolean("subscriber", false)

    /** Drops the token and the subscriber flag. */
    fun signOut() {
        preferences.edit().remove("access_token").remove("subscriber").apply()
    }
}
