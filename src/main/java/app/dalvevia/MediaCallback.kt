/*
 * Callbacks through which a save or merge job reports its progress to the editor.
 */
package app.dalvevia

import android.net.Uri

/**
 * Progress of saving / merging a picture or video, shown by the editor: the progress
 * dialog opens, status lines follow, then either an error or the saved file's uri arrives
 * (type 0 = image, 1 = video).
 */
interface MediaCallback {
    fun showProgressDialog()

    fun updateStatus(message: String?)

    fun showError(throwable: Throwable)

    fun onMergedFileCreated(type: Int, uri: Uri)
}
