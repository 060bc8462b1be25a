/*
 * Shows the fragment's progress bar, or does nothing without a binding.
 */
package app.editor2

import android.view.View

class ShowProgressTask (
    private val fragment: SocialFragment) {
    suspend fun run() {
        val progressBar = fragment.binding?.progressBar
        progressBar?.visibility = View.VISIBLE
    }
}
