/*
 * Extends the raw permission result callback with separate lists of granted and denied
 * permissions, each tagged with the original request code.
 */
package pp

import androidx.core.app.ActivityCompat

/** Told by PermissionUtils.handleResult which of the requested permissions were granted and which denied. */
interface PermissionCallbacks : ActivityCompat.OnRequestPermissionsResultCallback {
    fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>)

    fun onPermissionsDenied(requestCode: Int, perms: List<String>)
}
