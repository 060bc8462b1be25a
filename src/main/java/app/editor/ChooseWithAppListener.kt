/*
 * Makes a menu item launch the given request with the device's shared image or video collection
 * URI, chosen by useImages.
 */
package app.editor

import android.net.Uri
import android.provider.MediaStore
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher

class ChooseWithAppListener(
    private val intentRequest: ActivityResultLauncher<Uri>,
    private val useImages: Boolean
): MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        intentRequest.launch(if (useImages) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        // Returning true marks the click as handled.
        return true
    }
}
