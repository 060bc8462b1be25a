/*
 * Reads and writes single values in private SharedPreferences files chosen by name on each call;
 * writes use apply, so they reach memory at once and disk asynchronously.
 */
package app.prefs

import android.content.Context

class PrefsStore(val context: Context) : KeyValueStore {

    fun readString(fileName: String?, key: String?): String? {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null)
    }

    fun readStringOrDefault(fileName: String?, keyEntry: String, defaultValue: String): String {
        // An absent key yields defaultValue; the empty string is returned only if getString itself
        // returns null.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(keyEntry, defaultValue) ?: ""
    }

    fun writeBoolean(fileName: String?, key: String?, value: Boolean) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun writeString(fileName: String?, keyEntry: String, value: String?) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(keyEntry, value).apply()
    }
}
