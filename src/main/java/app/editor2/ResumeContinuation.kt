/*
 * Suspends only to ask the view model to refresh its posts.
 */
package app.editor2

class ResumeContinuation(
    private val viewModel: SocialFragment,
) {
    suspend fun resume() {
        viewModel.refreshPosts()
    }
}
