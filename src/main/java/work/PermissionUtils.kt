/*
 * Wraps runtime permission checks, requests and result handling around ContextCompat and
 * ActivityCompat. Every check compares checkSelfPermission with PERMISSION_GRANTED, and the three
 * single-permission checks give the same answer. A request goes through a Fragment or an Activity.
 * Android later calls that host's onRequestPermissionsResult, which can pass the arrays to
 * handleResult so the PermissionCallbacks receive them with the same request code.
 */
package work

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {
    /** Fails with [message] when [condition] does not hold. */
    @JvmStatic
    fun check(condition: Boolean, message: String) {
        // Behaves like ViewFinder.checkState: a false condition throws IllegalStateException with
        // message, and a true one returns quietly.
        if (!condition) throw IllegalStateException(message)
    }

    /**
     * isPermissionGranted and hasPermission below only forward here, so all three always agree.
     */
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean = isGranted(context, permission)

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

    /** True when every one of the permissions is granted (none given counts as granted). */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all { isGranted(context, it) }

    /** Asks for the permissions through the fragment; the result arrives in its onRequestPermissionsResult. */
    @JvmStatic
    fun requestPermissions(fragment: Fragment, rationale: String?, requestCode: Int, vararg permissions: String) =
        fragment.requestPermissions(arrayOf(*permissions), requestCode)

    /** Asks for the permissions through the activity; the result arrives in its onRequestPermissionsResult. */
    @JvmStatic
    fun requestPermissions(activity: Activity, rationale: String?, requestCode: Int, vararg permissions: String) =
        ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)

    /** Asks for the request's permissions through its checker's host; the result arrives in the host's onRequestPermissionsResult. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun requestPermission(request: permissions.PermissionRequest) {
        // A host that is neither a Fragment nor an Activity matches no branch, so nothing is
        // requested and no result ever arrives.
        when (val host = request.checker.host) {
            is Fragment -> host.requestPermissions(request.permissions, request.requestCode)
            is android.app.Activity -> androidx.core.app.ActivityCompat.requestPermissions(host, request.permissions, request.requestCode)
        }
    }

    /** Splits a permission result into the granted and the denied permissions and tells [callbacks] of each non-empty part. */
    @JvmStatic
    fun handleResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, callbacks: pp.PermissionCallbacks) {
        // Both lists keep the order in which the permissions were requested.
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        // Missing grant entries count as denied: permissions A and B with results [0] put A in
        // granted and B in denied. An interrupted request, which arrives with empty arrays,
        // reaches neither callback.
        permissions.forEachIndexed { i, perm -> if (grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED) granted.add(perm) else denied.add(perm) }
        // Granted is reported before denied, and one result can trigger both callbacks.
        if (granted.isNotEmpty()) callbacks.onPermissionsGranted(requestCode, granted)
        if (denied.isNotEmpty()) callbacks.onPermissionsDenied(requestCode, denied)
    }
}
