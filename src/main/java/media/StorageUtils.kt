/*
 * Gathers helpers exposed as statics for Java callers: drawable loading with fallbacks,
 * locale-specific contexts, media permission checks by Android version, and query-parameter
 * extraction from URIs. The permission checks take their context from appContext, which must be
 * set first. Until then, or after the context is collected, the read and import checks return
 * false, and so does the write check below Android 10. loadDrawable tries getThemedDrawable first
 * and turns that path off for good after a NoClassDefFoundError.
 */
package media

import android.Manifest.permission.ACCESS_MEDIA_LOCATION
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.Log
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import work.PermissionUtils

object StorageUtils {

    /**
     * Held weakly so this object doesn't keep the context alive; callers must cope with it reading
     * as null.
     */
    @JvmField
    var appContext: WeakReference<Context>? = null

    /**
     * Volatile so that a thread clearing the flag is seen by every other thread; once it is false,
     * loadDrawable goes straight to ResourcesCompat.
     */
    @Volatile
    @JvmField
    var vectorDrawablesEnabled = true

    /**
     * Results come in order: the themed drawable, then ContextCompat for foreign-package contexts
     * on IllegalStateException, then ResourcesCompat with the given theme or the context's own
     * theme.
     */
    @JvmStatic
    fun loadDrawable(applicationContext: Context, context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
        try {
            if (vectorDrawablesEnabled) return getThemedDrawable(context, resId, theme)
        } catch (e: NoClassDefFoundError) {
            // Vector drawables can't be loaded in this environment, so stop trying.
            vectorDrawablesEnabled = false
        } catch (e: IllegalStateException) {
            // For the app's own package the error is rethrown rather than hidden; only other
            // packages' contexts fall back without a theme.
            if (applicationContext.packageName == context.packageName) {
                throw e
            }
            return ContextCompat.getDrawable(context, resId)
        } catch (e: Resources.NotFoundException) {
            // Fall back to loading from the resources below.
        }
        return ResourcesCompat.getDrawable(
            context.resources,
            resId,
            theme ?: context.theme
        )
    }

    /**
     * When language is null, the app-language preference is used, with the device language
     * standing in for a missing or empty value. The result is returned as a context for that
     * locale.
     */
    @JvmStatic
    fun createLocaleContext(context: Context, language: String?): Context {
        var realLanguage = language
        if (realLanguage == null) {
            val preferences = context.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(context),
                Context.MODE_PRIVATE
            )
            // A stored "de" gives "de", while a stored "" or no entry gives
            // Locale.getDefault().language.
            realLanguage = preferences.getString("key_app_language", "")?.let {
                if (TextUtils.isEmpty(it)) Locale.getDefault().language else it
            } ?: Locale.getDefault().language
        }

        @Suppress("DEPRECATION")
        val newLocale = Locale(realLanguage)

        // From N on, a new configuration context is returned. Before N, the shared resources are
        // updated in place and the same context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val configuration = context.resources.configuration
            configuration.setLocale(newLocale)
            return context.createConfigurationContext(configuration)
        } else {
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(newLocale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return context
    }

    /**
     * From Tiramisu on, both image and video read permissions are needed; earlier versions need
     * only READ_EXTERNAL_STORAGE.
     */
    @JvmStatic
    fun hasImportMediaPermissions(): Boolean {

        Log.i(javaClass.name, "hasPermissionsImportMedia()")

        return appContext?.get()?.run {
            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (PermissionUtils.isPermissionGranted(this, READ_MEDIA_IMAGES) && PermissionUtils.isPermissionGranted(this, READ_MEDIA_VIDEO))
            } else {
                PermissionUtils.isPermissionGranted(this, READ_EXTERNAL_STORAGE)
            }
        } ?: false
    }

    @JvmStatic
    fun hasReadExternalStoragePermissions(): Boolean {

        Log.i(javaClass.name, "hasPermissionsReadExternalStorage()")

        // Each newer version tier requires more grants. Below Q, only READ_EXTERNAL_STORAGE is
        // needed. Q to S also need media location, and Tiramisu and later need image, video and
        // media-location grants.
        return appContext?.get()?.let { context ->
            when {
                SDK_INT < Build.VERSION_CODES.Q -> {
                    PermissionUtils.isPermissionGranted(context, READ_EXTERNAL_STORAGE)
                }
                SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                    PermissionUtils.isPermissionGranted(context, READ_EXTERNAL_STORAGE) && PermissionUtils.isPermissionGranted(context, ACCESS_MEDIA_LOCATION)
                }
                else -> {
                    PermissionUtils.isPermissionGranted(context, READ_MEDIA_IMAGES) && PermissionUtils.isPermissionGranted(context, READ_MEDIA_VIDEO) && PermissionUtils.isPermissionGranted(context, ACCESS_MEDIA_LOCATION)
                }
            }
        } ?: false
    }

    @JvmStatic
    fun hasWriteExternalStoragePermissions(): Boolean {

        // Only below Q is a grant checked. From Q on the method returns true even when appContext
        // is unset.
        if (SDK_INT < Build.VERSION_CODES.Q) {
            Log.i(javaClass.name, "hasPermissionsWriteExternalStorage() ANDROID <= 9 WRITE PERMISSION REQUIRED")
            return appContext?.get()?.let { context ->
                PermissionUtils.isPermissionGranted(context, WRITE_EXTERNAL_STORAGE)
            } ?: false
        } else {
            Log.i(javaClass.name, "hasPermissionsWriteExternalStorage() ANDROID >= 10 WRITE PERMISSION NOT REQUIRED")
        }

        return true // write permission is not required from Android 10 on
    }

    @JvmStatic
    fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {

        // The wrapper gets the theme's own resource configuration straight after construction,
        // before anything reads its resources. A null theme uses the context unchanged.
        val drawableContext = theme?.run { ContextThemeWrapper(context, this).apply { applyOverrideConfiguration(this@run.resources.configuration) } } ?: context

        return AppCompatResources.getDrawable(drawableContext, resId)
    }

    /**
     * Parameters named "link" or "continueUrl", in any case, are not stored themselves: their
     * values are parsed as URIs and their parameters merged in, recursively. For example,
     * a=1&link=http%3A%2F%2Fx%3Fb%3D2 gives {a=1, b=2}. A later parameter overwrites an earlier
     * one with the same name.
     */
    @JvmStatic
    fun getQueryParams(uri: Uri): HashMap<String, String> =
        hashMapOf<String, String>().apply {
            try
            {
                for (name in uri.queryParameterNames) {
                    if (name.equals("link", true) || name.equals("continueUrl", true)) {
                        putAll(getQueryParams(Uri.parse(uri.getQueryParameter(name))))
                    }
                    else
                    {
                        uri.getQueryParameter(name)?.let {
                            put(
                                name,
                                it
                            )
                        }
                    }
                }
            }
            catch (e: Exception) {}
        }

    @JvmStatic
    fun requestWriteExternalStoragePermission(requestCode: Int, originator: Fragment, message: String?) {
        // From Q on, nothing is requested and only a log line is written.
        if (SDK_INT < Build.VERSION_CODES.Q) {
            Log.i(javaClass.name, "requestPermissionsWriteExternalStorage()")
            PermissionUtils.requestPermissions(originator, message, requestCode, WRITE_EXTERNAL_STORAGE)
        } else {
            Log.i(javaClass.name, "requestPermissionsWriteExternalStorage() ANDROID >= 10 WRITE PERMISSION NOT REQUIRED")
        }
    }
}
