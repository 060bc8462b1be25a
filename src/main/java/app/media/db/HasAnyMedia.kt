package app.media.db

import app.jobs.IndexedJob
import app.media.MediaDaoImpl
import l3.c0_2

suspend fun PhotoRepository.hasAnyMedia(): Boolean {
    val dao = mediaDao as MediaDaoImpl
    // The cast throws if mediaDao is another implementation; true only when positive.
    return c0_2.c(dao.db, IndexedJob(dao, 6)) > 0
}
