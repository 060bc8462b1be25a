/*
 * Reads the app's own version code and name once, at construction, using longVersionCode on API 28
 * and later and the int versionCode below that.
 */
package app.observable

import android.content.Context
import android.os.Build

@Suppress("DEPRECATION")
internal class AppVersionInfo(context: Context) {
    val versionCode: Long
    val versionName: String

    init {
        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).let {
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.longVersionCode
            } else {
                it.versionCode.toLong()
            }
            versionName = it.versionName
        }
    }
}
