/*
 * Opens the system location-source settings screen from a preference click, or asks for location
 * permission first when it is not held. When kind is 0, only fine location is checked; any other
 * kind needs both fine and coarse location. The settings intent is launched through the owner's
 * permissionLauncher only when some activity resolves it.
 */
package app.settings

import android.content.Intent
import androidx.preference.Preference
import app.permissions.PermissionChecker
import mobi.cylerix.gpstimecamera.R
import work.PermissionUtils

class LocationSettingsListener(val owner: SettingsFragment, val preference: Preference, val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> {
                // When the checker reports that fine location needs no request, the settings
                // screen opens; otherwise the permission request below runs instead.
                if (!PermissionChecker.from(owner).needsPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    val data = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    // resolveActivity returns null when no installed activity handles the action,
                    // so on such devices the click does nothing.
                    if (data.resolveActivity(this.preference.context.packageManager) != null) {
                        // A null launcher also makes the click a no-op.
                        owner.permissionLauncher?.launch(data)
                    }
                } else {
                    PermissionUtils.requestPermissions(owner, owner.getString(R.string.permission_rationale_place_picker), 447, "android.permission.ACCESS_FINE_LOCATION")
                }
            }
            else -> {
                // Unlike kind 0, both permissions must be held before the settings screen opens.
                val permissions = listOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                if (PermissionChecker.from(owner).hasPermissions(permissions)) {
                    val data = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    if (data.resolveActivity(this.preference.context.packageManager) != null) {
                        owner.permissionLauncher?.launch(data)
                    }
                } else {
                    PermissionUtils.requestPermissions(owner, owner.getString(R.string.permission_rationale_place_picker), 447,
                        "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                }
            }
        }
        // True tells the preference framework the click was consumed.
        return true
    }
}
