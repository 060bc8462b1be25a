package app.media.db

import app.media.MediaDaoImpl
import app.model.PictureDetails
import app.tasks.IndexedTask
import l3.c0_2

suspend fun PhotoRepository.saveMediaDetails(details: PictureDetails) {
    // The cast throws if mediaDao is another implementation.
    val dao = mediaDao as MediaDaoImpl
    c0_2.c(dao.db, IndexedTask(11, dao, details))
}
