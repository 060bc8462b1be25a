package editor

import android.graphics.Bitmap
import android.os.CancellationSignal
import binding.CameraPanelBinding
import database.MediaDetailsDaoImpl
import database.MediaDetailsQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PictureDetails
import queries.CoroutineQueries
import v2.QueryHandle

class CameraPreviewLoader(
  @JvmField val fragment: CameraBottomPanelFragment,
  @JvmField val views: CameraPanelBinding,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val dao = fragment.mediaRepository.dao as MediaDetailsDaoImpl
    // Only the newest row by timestamp is read; an empty table gives null, so the preview stays
    // unchanged.
    val query = QueryHandle.acquire(0, "SELECT * FROM media_details ORDER BY timestamp DESC LIMIT 1")
    val signal = CancellationSignal()
    val picture = CoroutineQueries.execute(dao.database, signal, MediaDetailsQuery(dao, query, 1)) as PictureDetails?
    if (picture != null) {
      val thumbnail: Bitmap? = picture.thumbnail
      // A row without a thumbnail also leaves the preview unchanged.
      if (thumbnail != null) {
        // The thumbnail is shown on the main thread.
        withContext(Dispatchers.Main, ShowThumbnailTask(fragment, thumbnail, views))
      }
    }
  }
}
