package app.media.db

import android.os.CancellationSignal
import app.media.MediaDaoImpl
import app.media.RecordLoader
import app.model.PictureDetails
import l3.c0_2

suspend fun PhotoRepository.findMediaByPath(path: String): PictureDetails? {
    val dao = mediaDao as MediaDaoImpl
    // LIMIT 1 returns at most one row even if paths repeat.
    val query = v2.c0_2.c(1, "SELECT * FROM media_details WHERE path = ? LIMIT 1")
    // Binds path to the single placeholder; indexes start at 1.
    query.g(1, path)
    val signal = CancellationSignal()
    return c0_2.b(dao.db, signal, RecordLoader(dao, query, 2))
}
