/*
 * Opens an AutoCompleteTextView's suggestion list when the finger lifts, so suggestions appear
 * before any typing. Other views and other touch actions are left alone.
 */
package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView

/**
 * Touch on an address field (mode 1: a sticker's location field, mode 2: the text editor's
 * address field): lifting the finger opens the field's suggestions without typing. The touch is
 * not consumed, so the field still takes focus and places the cursor.
 */
class TouchListener(private val owner: Any, private val mode: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // A field without an adapter has nothing to list, and only the lift opens the list, so a
        // press or drag on its own shows nothing.
        if (event.action == MotionEvent.ACTION_UP && view is AutoCompleteTextView && view.adapter != null) {
            view.showDropDown()
        }
        return false
    }
}
