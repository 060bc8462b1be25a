package app.media.db

import app.media.MediaDaoImpl
import app.media.MediaListQuery
import app.model.PictureDetails
import l3.c0_2

suspend fun PhotoRepository.hasMediaForList(list: List<PictureDetails>): Boolean {
    val dao = mediaDao as MediaDaoImpl
    // The cast throws if mediaDao is another implementation; true only when positive.
    return c0_2.c(dao.db, MediaListQuery(dao, list, 0)) > 0
}
