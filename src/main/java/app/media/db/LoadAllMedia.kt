package app.media.db

import android.os.CancellationSignal
import app.media.MediaDaoImpl
import app.media.RecordLoader
import app.model.PictureDetails
import l3.c0_2

suspend fun PhotoRepository.loadAllMedia(): List<PictureDetails> {
    val dao = mediaDao as MediaDaoImpl
    // Rows come back in ascending timestamp order; nothing is bound.
    val query = v2.c0_2.c(0, "SELECT * FROM media_details ORDER BY timestamp")
    val signal = CancellationSignal()
    return c0_2.b(dao.db, signal, RecordLoader(dao, query, 0))
}
