/*
 * Hands the stored exception to the merger's callback for display.
 */
package app.dalvevia

internal class ReportErrorAction(private val outer: OpenGLVideoMerger, private val error: Exception) {
    suspend fun invoke() {
        outer.callback.showError(error)
    }
}
