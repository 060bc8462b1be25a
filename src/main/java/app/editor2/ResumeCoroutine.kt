/*
 * Refreshes the host fragment's posts when run from a coroutine.
 */
package app.editor2

class ResumeCoroutine(private val host: SocialFragment) {

    public suspend fun run() {
        host.refreshPosts()
    }
}
