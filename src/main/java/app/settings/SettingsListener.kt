/*
 * One listener class serves several preferences on the settings screen, picking its branch only by
 * the kind given at construction. It reacts to value changes by updating summaries, the app theme,
 * the storage permission or the stored session. It reacts to clicks by opening a document picker
 * for the custom logo or a clear-cache confirmation. It reacts to activity results by refreshing
 * location prefs or storing the chosen logo URI. Most branches set owner.requiresRefresh so the
 * fragment knows its state changed, and the kind must match the hook the instance is attached to.
 */
package app.settings

import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.preference.Preference
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.camera.CameraApi
import app.filters.SessionPrefs
import app.labels.DisplayLabels
import com.batch.android.c0.i_2
import listeners.ClickListener
import media.StorageUtils
import mobi.cylerix.gpstimecamera.R
import java.io.Serializable

// kind selects which preference of the settings screen this listener serves
@Suppress("DEPRECATION")
class SettingsListener(val owner: SettingsFragment, val kind: Int) : ClickListener, Preference.OnPreferenceClickListener, ActivityResultCallback<ActivityResult>, Preference.OnPreferenceChangeListener {

    override fun onClick() {
    }

    /**
     * Returning true lets the preference persist newValue, and false rejects it; any kind without
     * its own branch is treated as the camera-API list.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        return when (kind) {
            8 -> {
                // The list value string is parsed as an index into NightMode.values(), so "2"
                // picks the third constant; a non-numeric or out-of-range value throws.
                val index = Integer.parseInt(newValue as String)
                val choice = NightMode.values()[index]
                preference.setSummary(DisplayLabels.nightModeSummary(choice))
                // maps the selected theme option to a night mode
                when (choice.ordinal) {
                    // 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO.
                    0 -> AppCompatDelegate.setDefaultNightMode(2)
                    1 -> AppCompatDelegate.setDefaultNightMode(1)
                    2 -> {
                        // From API 29 the theme follows the system (-1); earlier releases use
                        // MODE_NIGHT_AUTO_BATTERY (3).
                        if (Build.VERSION.SDK_INT >= 29) {
                            AppCompatDelegate.setDefaultNightMode(-1)
                        } else {
                            AppCompatDelegate.setDefaultNightMode(3)
                        }
                    }
                }
                owner.requiresRefresh = true
                true
            }
            10 -> {
                var accepted = true
                // Switching on without write-storage permission starts a request with code 445 and
                // rejects the change, so the switch stays off; switching off is always accepted.
                if (newValue as Boolean && !StorageUtils.hasWriteExternalStoragePermissions()) {
                    val message = owner.getString(R.string.permission_rationale_storage_write)
                    StorageUtils.requestWriteExternalStoragePermission(445, owner, message)
                    accepted = false
                }
                accepted
            }
            12 -> {
                // Only switching off clears the session, and the cast throws if photoSettings is
                // not a SessionPrefs.
                if (!(newValue as Boolean)) {
                    (owner.photoSettings as SessionPrefs).clearSession()
                }
                owner.requiresRefresh = true
                true
            }
            14 -> {
                val index = Integer.parseInt(newValue as String)
                preference.setSummary(DisplayLabels.systemUnitSummary(SystemUnit.values()[index]))
                owner.requiresRefresh = true
                true
            }
            15 -> {
                owner.requiresRefresh = true
                true
            }
            else -> {
                val index = Integer.parseInt(newValue as String)
                // Fallback branch: the parsed index selects a CameraApi constant whose label
                // becomes the summary.
                preference.setSummary(CameraApi.values()[index].label)
                owner.requiresRefresh = true
                true
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Kind 3 refreshes location prefs whatever the result code, e.g. after the user backs
            // out of the settings screen.
            3 -> {
                owner.updateLocationPrefs()
            }
            else -> {
                val activityResult = result as ActivityResult
                // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
                if (activityResult.resultCode == -1) {
                    val intent = activityResult.data
                    if (intent != null) {
                        val uri = intent.data
                        if (uri != null) {
                            owner.requireActivity().contentResolver.query(uri, null, null, null, null, null).use { cursor ->
                                if (cursor != null && cursor.moveToFirst()) {
                                    // The first row's display name becomes the chooser summary; a
                                    // missing column gives an empty summary, and use closes the
                                    // cursor.
                                    val columnIndex = cursor.getColumnIndex("_display_name")
                                    owner.customLogoChooser.setSummary(if (columnIndex >= 0) cursor.getString(columnIndex) else "")
                                }
                            }
                            // keep only the read/write grant flags of the returned intent
                            val flags = intent.flags and 3
                            // Persisting the grant lets the stored URI string be reopened later
                            // without picking the file again.
                            owner.activity?.contentResolver?.takePersistableUriPermission(uri, flags)
                            val settings = owner.settings
                            val value = uri.toString()
                            val key = settings.context.getString(R.string.key_custom_logo_chooser)
                            // The URI string is saved under the custom-logo key; apply writes
                            // asynchronously.
                            settings.preferences.edit().putString(key, value).apply()
                            owner.requiresRefresh = true
                        }
                    }
                }
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            2 -> {
                // Without write-storage permission only a request with code 446 is made, so the
                // user must click again after granting.
                if (StorageUtils.hasWriteExternalStoragePermissions()) {
                    val data = Intent("android.intent.action.OPEN_DOCUMENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    val launcher = owner.documentPickerLauncher
                    if (launcher != null) {
                        launcher.launch(data)
                    }
                } else {
                    val message = owner.getString(R.string.permission_rationale_storage_write)
                    StorageUtils.requestWriteExternalStoragePermission(446, owner, message)
                }
            }
            else -> {
                // Any kind other than 2 shows a confirmation dialog whose cancel button only
                // dismisses it.
                val builder = AlertDialog.Builder(owner.requireActivity())
                builder.setTitle(R.string.settings_title_clear_cache_dialog)
                builder.setMessage(R.string.settings_message_clear_cache_dialog)
                val dialog = builder.setPositiveButton(android.R.string.ok, i_2(owner, 4))
                    .setNegativeButton(android.R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }.create()
                dialog.show()
            }
        }
        // Clicks are always reported as handled, whichever branch ran.
        return true
    }

}
