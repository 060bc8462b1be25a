/*
 * Saves a device token string, but only when a_2.b() returns true: it writes the token under
 * "fcm_device_token_key" in the "singular-pref-session" preferences file, then copies it to
 * config.session if one is present. Any RuntimeException is handed to a_2.c instead of
 * propagating.
 */
package app.settings

import android.content.SharedPreferences
import ti.a_2
import app.session2.SessionTracker
import app.session2.d1_2

class FcmTokenSaver : Function1<String, Unit> {
    override operator fun invoke(token: String) {
        try {
            if (a_2.b()) {
                val config: d1_2 = a_2.a
                val sharedPref: SharedPreferences = config.context.getSharedPreferences(
                    "singular-pref-session", 0,
                )
                val editor: SharedPreferences.Editor = sharedPref.edit()
                editor.putString("fcm_device_token_key", token)
                // commit writes synchronously, so the token is stored before the session field is
                // touched.
                editor.commit()
                val session: SessionTracker? = config.session
                if (session != null) {
                    session.fcmToken = token
                }
            }
        } catch (e: RuntimeException) {
            a_2.c(e)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = FcmTokenSaver()
    }
}
