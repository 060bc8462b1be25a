package work

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean = isGranted(context, permission)

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

    /** Asks for the permissions through the fragment; the result arrives in its onRequestPermissionsResult. */
    @JvmStatic
    fun requestPermissions(fragment: Fragment, rationale: String?, requestCode: Int, vararg permissions: String) =
        fragment.requestPermissions(arrayOf(*permissions), requestCode)
}
