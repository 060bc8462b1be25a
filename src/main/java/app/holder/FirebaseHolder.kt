/*
 * Reads the id once, at construction. A stored value is reused; otherwise a random UUID is
 * generated, written asynchronously with apply, and returned.
 */
package app.holder

import android.content.Context
import java.util.UUID

/**
 * The app-instance id sent with analytics events: created once per installation and kept in the
 * "firebase" preferences.
 */
class FirebaseHolder(val context: Context) {
    val instanceId: String = context.getSharedPreferences("firebase", Context.MODE_PRIVATE).let { prefs ->
        prefs.getString("instance_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("instance_id", it).apply() }
    }
}
