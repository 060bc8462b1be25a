/*
 * Keeps the fragment's selectedPage equal to the zero-based index of the page ViewPager2 last
 * selected.
 */
package pager

import androidx.viewpager2.widget.ViewPager2
import app.editor.PlacePickerFragment

/** Follows the place picker's result cards: the card in view is the place the user is looking at. */
class PlacePageChangeCallback(val fragment: PlacePickerFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.selectedPage = position
    }
}
