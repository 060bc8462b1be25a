package permissionutils

import android.content.Context
import androidx.fragment.app.Fragment

/** Permission checks and requests made on behalf of a fragment. */
class PermissionChecker(val host: Fragment) {
    val hostContext: Context
        get() = host.requireContext()

    /** True when one of perms was denied with "don't ask again", so asking again shows nothing. */
    fun hasPermanentlyDenied(perms: List<String>): Boolean =
        perms.any { !host.shouldShowRequestPermissionRationale(it) }

    /** Asks for perms; the answer arrives in the host's onRequestPermissionsResult. */
    @Suppress("DEPRECATION")
    fun requestPermissions(requestCode: Int, perms: Array<out String>) =
        host.requestPermissions(arrayOf(*perms), requestCode)

    companion object {
        @JvmStatic
        fun get(host: Fragment) = PermissionChecker(host)

        @JvmStatic
        fun target(host: Fragment) = PermissionChecker(host)
    }
}
