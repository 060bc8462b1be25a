package app.media.db

import app.media.MediaDaoImpl
import app.media.MediaListQuery
import app.model.PictureDetails
import l3.c0_2

suspend fun PhotoRepository.deleteMediaList(list: List<PictureDetails>) {
    // The cast throws if mediaDao is another implementation.
    val dao = mediaDao as MediaDaoImpl
    c0_2.c(dao.db, MediaListQuery(dao, list, 1))
}
