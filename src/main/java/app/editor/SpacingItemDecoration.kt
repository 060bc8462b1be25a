/*
 * Adds the same horizontal gap on both sides of each item; for example, spacing 8.7f becomes 8 px
 * left and right, 16 between neighbours.
 */
package app.editor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing.toInt()
        outRect.right = spacing.toInt()
    }
}
