/*
 * Deletes the image and dismisses the dialog when prefs.fetchPhoto returns true for the uri
 * string; a null uri or a false result shows the failure toast instead. Both UI steps are launched
 * on the main dispatcher in the dialog's lifecycleScope.
 */
package app.editor2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import media.MediaUriProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteImageTask (
    private val uri: Uri?,
    private val dialog: ImageDetailsDialog,
    private val context: Context ) {
    suspend fun run() {
        val uri = uri
        if (uri!=null) {
            val d = dialog.prefs
            if (d.fetchPhoto(uri.toString())) {
                MediaUriProvider.delete (uri)
                dialog.lifecycleScope.launch (Dispatchers.Main) {
                    DismissTask(dialog).run()
                }
                // Returning here keeps the failure toast from also being launched after a
                // successful delete.
                return
            }
        }
        dialog.lifecycleScope.launch (Dispatchers.Main) {
            DeleteFailToastTask(context).run()
        }
    }
}
