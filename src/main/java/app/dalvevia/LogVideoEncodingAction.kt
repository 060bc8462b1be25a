/*
 * Posts the "Encoding video" status to the merger's callback when invoked.
 */
package app.dalvevia

internal class LogVideoEncodingAction(private val outer: OpenGLVideoMerger) {
    suspend fun invoke() {
        outer.callback.updateStatus("Encoding video")
    }
}
