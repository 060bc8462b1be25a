/*
 * Reads user settings from the SharedPreferences file named after the package plus "_preferences",
 * through typed getters. Numeric choices are stored as strings and parsed with toInt, so a
 * non-numeric stored value throws NumberFormatException. The unit getters use the parsed number as
 * an index into an EnumValues.values array, so an index outside that array throws. The boolean
 * getters default to false, and the logo path defaults to an empty string.
 */
package app.filters

import android.content.Context
import android.content.SharedPreferences
import enums.EnumValues
import mobi.cylerix.gpstimecamera.R

class PreferenceReader(
    val context: Context,
) {

    val prefs: SharedPreferences = context.getSharedPreferences(
        context.packageName + "_preferences",
        Context.MODE_PRIVATE
    )

    val preferences: SharedPreferences
        get() = prefs

    fun getFormatQuality(): Int {
        return prefs.getString("format_and_quality_key", "70")?.toInt() ?: 70
    }

    fun getTemperatureUnit(): Int {
        val key = context.getString(R.string.key_temperature_unit)
        val value = prefs.getString(key, "0")?.toInt() ?: 0
        return EnumValues.values(2)[value]
    }

    fun getWindSpeedUnit(): Int {
        val key = context.getString(R.string.key_wind_speed_unit)
        val value = prefs.getString(key, "2")?.toInt() ?: 2
        return EnumValues.values(5)[value]
    }

    fun isEnglishNamesOnly(): Boolean {
        val key = context.getString(R.string.key_english_names_only)
        return prefs.getBoolean(key, false)
    }

    fun isReadExifInformation(): Boolean {
        val key = context.getString(R.string.key_read_exif_information)
        return prefs.getBoolean(key, false)
    }

    fun getCustomLogoPath(): String {
        val key = context.getString(R.string.key_custom_logo_chooser)
        return prefs.getString(key, "") ?: ""
    }
}
