/*
 * Diffs the adapter's current items against newItems, dispatches the changes to the adapter,
 * replaces the list contents in place, and hides the progress bar.
 */
package app.editor2

import android.view.View
import app.date.PhotoListEntry
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil

class UpdateListTask (
        private val fragment: SocialFragment,
        private val newItems: MutableList<PhotoListEntry> ) {
    suspend fun run() {
        val adapter = fragment.galleryAdapter
        if (adapter != null) {
            val oldList = adapter.items
            val diffResult = DiffUtil.calculateDiff(
                    DataDiffCallback(oldList, newItems))
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
            // Clearing comes after calculateDiff, which needs the old contents.
            oldList.clear()
            oldList.addAll(newItems)
        }
        // The progress bar is hidden even when the adapter is null.
        val progressBar = fragment.binding?.progressBar
        progressBar?.visibility = View.GONE
    }
}
