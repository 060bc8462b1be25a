package gestures

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Wraps a platform [GestureDetector] and forwards each gesture whose flag is on to every entry of
 * gestureCallbacks. touchCallbacks holds helpers that live as long as the adapter.
 */
class GestureAdapter(context: Context) : GestureDetector.SimpleOnGestureListener() {
    val gestureCallbacks = ArrayList<GestureCallback>()
    val touchCallbacks = ArrayList<Any>()

    var leftSwipeEnabled = true
    var rightSwipeEnabled = true
    var topSwipeEnabled = true
    var bottomSwipeEnabled = true
    var showPressEnabled = true
    var longPressEnabled = true
    var singleTapConfirmedEnabled = true
    var doubleTapEnabled = true

    val gestureDetector = GestureDetector(context, this)

    // The platform detector only reports later gestures when the down event is accepted.
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
        singleTapConfirmedEnabled && gestureCallbacks.fold(false) { handled, it -> it.onSingleTapConfirmed(e) or handled }

    override fun onDoubleTap(e: MotionEvent): Boolean =
        doubleTapEnabled && gestureCallbacks.fold(false) { handled, it -> it.onDoubleTap(e) or handled }

    override fun onLongPress(e: MotionEvent) {
        if (longPressEnabled) gestureCallbacks.forEach { it.onLongPress(e) }
    }

    override fun onShowPress(e: MotionEvent) {
        if (showPressEnabled) gestureCallbacks.forEach { it.onShowPress(e) }
    }

    /** The faster axis decides the direction; a disabled direction is not reported. */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val direction = if (abs(velocityX) > abs(velocityY)) {
            if (velocityX < 0) 0 else 1
        } else {
            if (velocityY < 0) 2 else 3
        }
        val enabled = when (direction) {
            0 -> leftSwipeEnabled
            1 -> rightSwipeEnabled
            2 -> topSwipeEnabled
            else -> bottomSwipeEnabled
        }
        return enabled && gestureCallbacks.fold(false) { handled, it -> it.onSwipe(direction) or handled }
    }
}
