/*
 * Builds an ACTION_SEND intent for one content URI and starts it, wrapped in the system chooser,
 * through a launcher the caller supplies.
 */
package media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/** Hands a saved picture to other apps. */
object ShareUtils {
    /** Opens the system share sheet for the image at [uri] through [launcher]. */
    @JvmStatic
    fun createImageOutput(activity: Activity, uri: Uri, launcher: ActivityResultLauncher<Intent>) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = activity.contentResolver.getType(uri) ?: "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the chosen app read the content URI without holding a storage permission of its
            // own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        launcher.launch(Intent.createChooser(send, null))
    }
}
