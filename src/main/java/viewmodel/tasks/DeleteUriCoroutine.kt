/*
 * Suspend task that deletes an image's content URI through the application's ContentResolver,
 * printing rather than rethrowing any exception.
 */
package viewmodel.tasks

import image.source.ContentResolverImageSource
import image.source.ImageSource
import mobi.cylerix.photoweather.viewmodels.EditorViewModel

class DeleteUriCoroutine(
    private val viewModel: EditorViewModel,
    private val source: ImageSource
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        try {
            // The source must be a ContentResolverImageSource; any other ImageSource throws
            // ClassCastException here, which the generic catch prints.
            viewModel.getApplication<android.app.Application>().contentResolver
                .delete((source as ContentResolverImageSource).uri, null, null)
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
