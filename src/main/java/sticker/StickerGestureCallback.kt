/*
 * Taps and long presses both go through openMenu. A long press ignores its result, while a tap
 * that returns false leaves the event unhandled.
 */
package sticker

import android.view.MotionEvent
import gestures.GestureCallback

/**
 * A tap or long press on the selected sticker opens its menu through the view's adapter
 * (ViewAdapter.attachView). Touches outside the selected view's hit rect are ignored.
 */
class StickerGestureCallback(private val overlay: StickerOverlay) : GestureCallback {
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean = openMenu(event)

    override fun onLongPress(event: MotionEvent) {
        openMenu(event)
    }

    private fun openMenu(event: MotionEvent): Boolean {
        val view = overlay.selectedView ?: return false
        // Fills the overlay's shared tmpRect instead of allocating a rectangle for each gesture.
        view.getHitRect(overlay.tmpRect)
        if (!overlay.tmpRect.contains(event.x.toInt(), event.y.toInt())) {
            return false
        }
        // Adapters are keyed by the view's exact class, so a subclass without its own entry gets
        // no menu.
        val adapter = overlay.viewFactories[view.javaClass] ?: return false
        adapter.attachView(view)
        return true
    }
}
