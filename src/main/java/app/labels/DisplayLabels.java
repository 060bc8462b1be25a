/*
 * Static helpers: join concatenates two strings, and the two summary methods map a setting's enum
 * value to a string resource id.
 */
package app.labels;

import app.settings.NightMode;
import app.settings.SystemUnit;
import mobi.cylerix.gpstimecamera.R;

/** Joins text; gives the string resources shown as the summaries of the settings' options. */
public final class DisplayLabels {
    public static String join(String first, String second) {
        // Concatenation turns a null argument into the text "null".
        return first + second;
    }

    /**
     * A null mode throws NullPointerException at the switch.
     */
    public static int nightModeSummary(NightMode mode) {
        switch (mode) {
            case OFF:
                return R.string.settings_dark_mode_off;
            case ON:
                return R.string.settings_dark_mode_on;
            // Any mode other than OFF and ON falls back to the follow-system summary.
            default:
                return R.string.settings_dark_mode_follow_system;
        }
    }

    public static int systemUnitSummary(SystemUnit unit) {
        // Any value that is not METRIC, including null, gets the imperial summary.
        return unit == SystemUnit.METRIC ? R.string.settings_system_unit_metric : R.string.settings_system_unit_imperial;
    }
}
