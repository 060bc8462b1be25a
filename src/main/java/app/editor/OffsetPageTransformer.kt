/*
 * Shifts each page against its pager position, in proportion to its distance. Position 1 moves
 * left by offsetPx, position -1 moves right by offsetPx, and the current page at 0 stays put.
 */
package app.editor

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Pulls each neighbouring page offsetPx towards the current one, so the adjacent cards peek in at the sides. */
class OffsetPageTransformer(private val offsetPx: Float) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -offsetPx * position
    }
}
