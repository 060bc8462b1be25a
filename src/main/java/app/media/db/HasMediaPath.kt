package app.media.db

import app.media.MediaDaoImpl
import app.tasks.IndexedTask
import l3.c0_2

suspend fun PhotoRepository.hasMediaPath(path: String): Boolean {
    val dao = mediaDao as MediaDaoImpl
    // The cast throws if mediaDao is another implementation; true only when the result is
    // positive.
    return c0_2.c(dao.db, IndexedTask(10, dao, path)) > 0
}
