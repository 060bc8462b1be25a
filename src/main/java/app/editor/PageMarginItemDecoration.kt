/*
 * Gives every item the same left and right offsets and leaves top and bottom at 0. The Float
 * margin is truncated, so 12.7f gives 12 px on each side.
 */
package app.editor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Insets every page by marginPx on the left and right. */
class PageMarginItemDecoration(private val marginPx: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = marginPx.toInt()
        outRect.right = marginPx.toInt()
    }
}
