package app.labels

import app.settings.NightMode
import app.settings.SystemUnit
import mobi.cylerix.gpstimecamera.R

/** String resources shown as the summaries of the settings' options, and label text joined for file paths. */
object DisplayLabels {
    @JvmStatic
    fun nightModeSummary(mode: NightMode): Int = when (mode) {
        NightMode.OFF -> R.string.settings_dark_mode_off
        NightMode.ON -> R.string.settings_dark_mode_on
        NightMode.FOLLOW_SYSTEM -> R.string.settings_dark_mode_follow_system
    }

    @JvmStatic
    fun systemUnitSummary(unit: SystemUnit): Int = when (unit) {
        SystemUnit.METRIC -> R.string.settings_system_unit_metric
        SystemUnit.IMPERIAL -> R.string.settings_system_unit_imperial
    }

    /** first followed by second. */
    @JvmStatic
    fun join(first: String, second: String): String = first + second
}
