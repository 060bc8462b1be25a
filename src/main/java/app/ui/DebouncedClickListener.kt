/*
 * Forwards clicks to action but drops any click arriving less than one second after the last
 * accepted one.
 */
package app.ui

import android.view.View

class DebouncedClickListener(val action: (View) -> Unit) : View.OnClickListener {
    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // lastClickTime starts at 0, so the first click always passes.
        if (System.currentTimeMillis() - lastClickTime < 1_000) return
        lastClickTime = System.currentTimeMillis()
        action(v)
    }
}
