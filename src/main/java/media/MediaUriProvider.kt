/*
 * Deletes media by uri: file uris go straight to the file system and need no context, all others
 * go through the content resolver of the weakly held context. deleteFile and onUriDeleted just
 * call delete.
 */
package media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.lang.ref.WeakReference

/**
 * Looks up and removes the app's media by uri. The application sets [contextReference] when it is
 * created; without a live context nothing is queried or deleted.
 */
object MediaUriProvider {
    @JvmStatic
    var contextReference: WeakReference<Context>? = null

    val contextRef: WeakReference<Context>?
        get() = contextReference

    /**
     * A file uri deletes the file; any other uri is deleted through the content resolver. Returns
     * whether something was deleted.
     */
    @JvmStatic
    fun delete(uri: Uri): Boolean {
        Log.i(MediaUriProvider::class.java.name, "delete() $uri")
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            // A file uri with no path gives false, and so does a file that is already gone.
            return uri.path?.let { File(it).delete() } ?: false
        }
        // With no context set, or one already collected, other uris are left alone and false is
        // returned.
        val resolver = contextReference?.get()?.contentResolver ?: return false
        return try {
            // Counts as deleted only when the resolver reports at least one row removed.
            resolver.delete(uri, null, null) > 0
        } catch (e: SecurityException) {
            Log.e(MediaUriProvider::class.java.name, "delete() $uri", e)
            false
        }
    }

    @JvmStatic
    fun deleteFile(uri: Uri): Boolean = delete(uri)

    /** The media behind [uri] was removed from the journal, so its file goes too. */
    @JvmStatic
    fun onUriDeleted(uri: Uri): Boolean = delete(uri)
}
