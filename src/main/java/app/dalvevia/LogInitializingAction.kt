/*
 * Posts the "Initializing" status to the merger's callback when invoked.
 */
package app.dalvevia

internal class LogInitializingAction(private val outer: OpenGLVideoMerger) {
    suspend fun invoke() {
        outer.callback.updateStatus("Initializing")
    }
}
