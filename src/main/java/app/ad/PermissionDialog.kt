/*
 * Builds, but does not show, an AlertDialog whose positive button opens this app's details page in
 * the system settings. Set the title, message and button texts before calling build, because build
 * reads them at that moment.
 */
package app.ad

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * Tells the user that a permission is permanently denied and offers to open the app's page in the
 * system settings, where it can still be granted. The host is a Fragment or a Context.
 */
class PermissionDialog(val host: Any) {
    /**
     * Resolved once at construction: requireContext throws if the fragment is not attached, and a
     * host that is neither a Fragment nor a Context fails the cast.
     */
    val context: Context = if (host is Fragment) host.requireContext() else host as Context
    var title: String? = null
    var message: String? = null
    var positiveText: String? = null
    var negativeText: String? = null

    fun build(): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                if (host is Fragment) host.startActivity(intent) else context.startActivity(intent)
            }
            .setNegativeButton(negativeText, null)
            .create()
}
