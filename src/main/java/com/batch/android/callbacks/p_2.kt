/*
 * Shows the chosen code's display name as the summary and flags the settings fragment for refresh;
 * any kind but 14 throws.
 */
package com.batch.android.callbacks

import androidx.preference.Preference
import app.settings.SettingsFragment

/**
 * Merged callback; [kind] selects what it serves. Kind 14: the app-language preference of
 * SettingsFragment (a = the language codes, b = their display names in the same order,
 * c = the fragment).
 */
class p_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?) :
    Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return when (kind) {
            14 -> {
                // a and b must be String arrays, and names needs an entry at each index of codes.
                val codes = a as Array<String>
                val names = b as Array<String>
                // An unknown code falls back to the first entry, as SettingsFragment does when it
                // shows the stored value.
                var index = codes.indexOf(newValue as String)
                // e.g. codes {"x","y"} with new value "y" give index 1 and summary names[1]; an
                // unlisted value gives -1, which is reset to 0.
                if (index < 0) index = 0
                preference.setSummary(names[index])
                // The new language applies once the screens are recreated.
                (c as SettingsFragment).requiresRefresh = true
                // True lets the preference save the new value.
                true
            }
            else -> throw IllegalStateException("p_2 kind $kind")
        }
    }
}
