/*
 * Loads the most recent media record and, when invoked as a suspend function, shows its thumbnail
 * in the bottom panel preview. The Room query runs outside a transaction with its own cancellation
 * signal. Nothing is shown when no row exists or the row has no thumbnail.
 */
package editor

import android.graphics.Bitmap
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.media.MediaDao
import app.media.RecordLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PictureDetailsEntity
import mobi.cylerix.gpstimecamera.databinding.FragmentCameraBottomPanelBinding

class CameraPreviewLoader(
  @JvmField val fragment: CameraBottomPanelFragment,
  @JvmField val views: FragmentCameraBottomPanelBinding,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val dao = fragment.photoRepository.dao as MediaDao
    // The query picks the newest row by timestamp, at most one, and takes no bind arguments.
    val query = RoomSQLiteQuery.acquire("SELECT * FROM media_details ORDER BY timestamp DESC LIMIT 1", 0)
    val signal = CancellationSignal()
    val picture = CoroutinesRoom.execute(dao.database, false, signal, RecordLoader(dao, query, 1)) as PictureDetailsEntity?
    if (picture != null) {
      val thumbnail: Bitmap? = picture.thumbnail
      if (thumbnail != null) {
        // The thumbnail is shown on the main thread.
        withContext(Dispatchers.Main) { views.lastPhotoPreview.setImageBitmap(thumbnail) }
      }
    }
  }
}
