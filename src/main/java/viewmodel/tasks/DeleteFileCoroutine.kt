/*
 * Suspend task that deletes the file at a path; a false result is ignored and exceptions are only
 * printed.
 */
package viewmodel.tasks

import java.io.File

class DeleteFileCoroutine(private val path: String) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        try {
            File(path).delete()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
