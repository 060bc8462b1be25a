/*
 * A builder for a two-button alert. Callers set the title, the rationale and the button labels,
 * then build creates the dialog. The negative button has no listener, so it only dismisses the
 * dialog, while the positive button opens this app's details page in the system settings.
 */
package app.ad

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * Builds the dialog shown after a permission was permanently denied: it explains why the
 * permission is needed, and its positive button opens the app's page in the system settings.
 */
class AlertBuilder private constructor(val context: Context) {
    @JvmField var title: String? = null
    @JvmField var rationale: String? = null
    @JvmField var negativeButtonText: String? = null
    @JvmField var positiveButtonText: String? = null

    /**
     * The private primary constructor is reached only through these two; requireContext throws
     * when the fragment is not attached.
     */
    constructor(activity: Activity) : this(activity as Context)

    constructor(fragment: Fragment) : this(fragment.requireContext())

    fun build(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(rationale)
        .setNegativeButton(negativeButtonText, null)
        .setPositiveButton(positiveButtonText) { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            // NEW_TASK lets startActivity succeed even when the context is not an activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        .create()
}
