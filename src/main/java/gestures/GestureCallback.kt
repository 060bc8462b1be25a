package gestures

import android.view.MotionEvent

/** What a [GestureAdapter] forwards; each method answers whether it handled the gesture. */
interface GestureCallback {
    fun onSingleTapConfirmed(event: MotionEvent): Boolean = false
    fun onDoubleTap(event: MotionEvent): Boolean = false
    fun onLongPress(event: MotionEvent) {}
    fun onShowPress(event: MotionEvent) {}

    /** direction: 0 left, 1 right, 2 up, 3 down. */
    fun onSwipe(direction: Int): Boolean = false
}
