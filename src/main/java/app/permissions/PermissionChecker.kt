/*
 * Answers permission questions for a host: whether permissions are granted, whether a rationale
 * would be shown, and whether a just-denied permission can no longer be requested. The context is
 * taken from the host on every call, so a Fragment must be attached when it is checked.
 */
package app.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Permission checks on behalf of an Activity or a Fragment host (any other host must be a Context).
 */
class PermissionChecker(val host: Any) {

    /**
     * Any host that is neither a Fragment nor a Context fails here with ClassCastException, and a
     * detached Fragment makes requireContext throw.
     */
    fun getContext(): Context = if (host is Fragment) host.requireContext() else host as Context

    /** True when the permission is not granted yet. */
    fun needsPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED

    /** True when every permission of the list is granted. */
    fun hasPermissions(permissions: List<String>): Boolean = permissions.all { !needsPermission(it) }

    /**
     * Other hosts always answer false, so hasPermanentlyDenied treats any of their non-null
     * permissions as permanently denied.
     */
    fun shouldShowRationale(permission: String): Boolean = when (host) {
        is Fragment -> host.shouldShowRequestPermissionRationale(permission)
        is Activity -> ActivityCompat.shouldShowRequestPermissionRationale(host, permission)
        else -> false
    }

    /**
     * Meant for permissions that were just denied: one of them is permanently denied when the system
     * no longer offers a rationale for it ("don't ask again").
     */
    fun hasPermanentlyDenied(permissions: List<String?>): Boolean =
        permissions.any { it != null && !shouldShowRationale(it) }

    /**
     * All three factories do the same thing: each builds a new checker, and nothing is cached.
     */
    companion object {
        @JvmStatic
        fun from(host: Any): PermissionChecker = PermissionChecker(host)

        @JvmStatic
        fun get(host: Any): PermissionChecker = PermissionChecker(host)

        @JvmStatic
        fun of(host: Any): PermissionChecker = PermissionChecker(host)
    }
}
