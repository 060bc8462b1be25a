/*
 * Each store publishes its state through a StateFlow that starts at null. The companion's set and
 * lock are shared by every store in the process.
 */
package app.misc

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A store kept in one file. Only one store may be active per file path (activeFiles, guarded by
 * activeFilesLock); the store's states end in FailedState when its work fails.
 */
class FileStore(val file: File) {
    val states = MutableStateFlow<Any?>(null)

    companion object {
        val activeFiles = LinkedHashSet<String>()
        val activeFilesLock = Any()
    }
}

/** Last state of a FileStore whose work failed with error. */
class FailedState(val error: Throwable)
