/*
 * Posts the "Encoding audio" status to the merger's callback when invoked.
 */
package app.dalvevia

internal class LogAudioEncodingAction(private val outer: OpenGLVideoMerger) {
    suspend fun invoke() {
        outer.callback.updateStatus("Encoding audio")
    }
}
