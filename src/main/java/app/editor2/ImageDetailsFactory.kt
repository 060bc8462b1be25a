package app.editor2

import android.net.Uri
import android.os.Bundle

/**
 * Creates instances of [VideoDetailsDialog].
 */
object ImageDetailsFactory {
    /**
     * Use this factory method to create an instance of this dialog.
     * @param imageUri The Uri of the image to show the details.
     *
     * @return A new instance of this dialog.
     */
    @JvmStatic
    fun newInstance(imageUri: Uri): VideoDetailsDialog {
        // The Uri is stored as a string under "uri" and read back later with Uri.parse. The
        // request code is always 0.
        val videoDetailsDialog = VideoDetailsDialog()
        val args = Bundle()
        args.putInt("request_code", 0)
        args.putString("uri", imageUri.toString())
        videoDetailsDialog.arguments = args
        return videoDetailsDialog
    }
}
