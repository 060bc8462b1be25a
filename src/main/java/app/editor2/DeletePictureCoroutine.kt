/*
 * Deletes the media at the details dialog's URI if the dialog's data store check on that URI
 * passes, then posts a sticky journal event and closes the dialog; if the check fails, it shows a
 * failure toast instead.
 */
package app.editor2

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.model2.JournalOpenedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaUriProvider
import mobi.cylerix.gpstimecamera.R
import org.greenrobot.eventbus.EventBus

internal class DeletePictureCoroutine(
    private val viewModel: VideoDetailsDialog,
    private val context: Context
) {

    suspend fun delete() {
        val uri = viewModel.videoUri
        if (viewModel.dataStore.fetchPhoto(uri.toString())) {
            MediaUriProvider.delete(viewModel.videoUri)
            // The event, the dismiss and the toast are launched with the main dispatcher on the
            // dialog's lifecycle scope, so delete() can run on any dispatcher.
            viewModel.lifecycleScope.launch(Dispatchers.Main) {
                EventBus.getDefault().postSticky(JournalOpenedEvent())
                viewModel.dismiss()
            }
            return
        }
        viewModel.lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(context, R.string.error_video_delete_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
