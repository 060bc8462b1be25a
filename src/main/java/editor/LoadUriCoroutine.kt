/*
 * Reads the media item for the Uri in the caller's context, then switches to the main dispatcher
 * so ApplyLocationCoroutine can touch fragments and show dialogs.
 */
package editor

import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaUtils

suspend fun LoadUriCoroutine(
    uri: Uri,
    cameraBottomPanelFragment: CameraBottomPanelFragment,
    activityResult: Bundle
) {
    val photoMetadata = uri.let { it ->
        it.let {
            MediaUtils.getMediaItem(it)
        }
    }
    withContext(Dispatchers.Main) {
        ApplyLocationCoroutine(cameraBottomPanelFragment, photoMetadata, activityResult)
    }
}
