/*
 * Activity result callback for a picked uri; onActivityResult takes no action, whatever the kind.
 */
package callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

/**
 * Result callback of the editor toolbar's file picker (kind 24): the picked uri, or null when the
 * user backed out. The editor menu has no entry that uses the pick yet, so the result is dropped.
 */
class NavigationListener(val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
    }
}
