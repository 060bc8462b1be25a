/*
 * Handles a click on a popup, choosing the action from the request code it was built with. Code 0
 * sets the "journal_popup_first_launch" preference to false and reloads the fragment's posts on
 * the IO dispatcher. Any other code clears the same flag and posts an ImportMediaEvent on the
 * default EventBus when import permissions are already held, and otherwise asks the activity for
 * media read permissions. A null holder makes every click do nothing.
 */
package app.editor2

import org.greenrobot.eventbus.EventBus
import android.os.Build
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.core.app.ActivityCompat
import androidx.preference.PreferenceManager
import app.events.ImportMediaEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.StorageUtils
import mobi.cylerix.gpstimecamera.R

internal class PopupClickListener(
    private val fragmentHolder: FragmentHolder?,
    private val requestCode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only 0 is told apart here; every other request code takes the import path below.
        when (requestCode) {
            0 -> {
                if (fragmentHolder != null) {
                    val fragment = fragmentHolder.fragment
                    PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit()
                        .putBoolean("journal_popup_first_launch", false).apply()
                    // refreshPosts runs off the main thread in the fragment's lifecycleScope, so
                    // it is cancelled once the fragment is destroyed.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.refreshPosts()
                    }
                }
            }
            else -> {
                if (fragmentHolder != null) {
                    val holder = fragmentHolder.fragment
                    // When the permissions are missing, the first-launch flag is left unchanged
                    // and no event is posted; the answer reaches the activity under request code
                    // 1252.
                    if (StorageUtils.hasImportMediaPermissions()) {
                        val prefs = PreferenceManager.getDefaultSharedPreferences(holder.requireContext())
                        prefs.edit().putBoolean(
                            "journal_popup_first_launch", false
                        ).apply()
                        EventBus.getDefault().post(ImportMediaEvent())
                    } else {
                        // A detached fragment has no activity, so in that case nothing is
                        // requested.
                        holder.activity?.let { fragActivity ->
                            val msg = fragActivity.getString(R.string.permission_rationale_storage_read)
                            Log.i(StorageUtils::class.java.name, "requestPermissionsImportMedia()")
                            // From API 33 on, the separate image and video media permissions are
                            // asked for instead of READ_EXTERNAL_STORAGE.
                            if (Build.VERSION.SDK_INT >= 33) {
                                ActivityCompat.requestPermissions(
                                    fragActivity,
                                    arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"),
                                    1252
                                )
                            } else {
                                ActivityCompat.requestPermissions(
                                    fragActivity, arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 1252
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
