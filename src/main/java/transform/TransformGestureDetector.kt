/*
 * Keeps one Transform that three detectors write to. MoveDetector adds the pointer centroid's
 * travel to position; one PinchDetector adds the change in angle between the first two pointers to
 * rotation; the other multiplies scale by the change in their distance. Each detector remembers
 * only its previous measure, so results are running totals on whatever values the Transform
 * already holds. A PinchDetector needs begin on a two-pointer event before update, because update
 * compares against the value begin stored.
 */
package transform

import android.content.Context
import android.view.MotionEvent
import app.geometry2.FloatPair
import sticker.StickerManager
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Turns touches into a move (pointer centroid), rotation and scale (first two pointers) of
 * [transform]. StickerTouchListener feeds the events and applies the result to the selected view;
 * StickerOverlay.syncTransform resets [transform] to a view's state when a gesture starts.
 */
class TransformGestureDetector(context: Context, val stickerManager: StickerManager) {
    /**
     * Shared by all three detectors, which change its fields in place, so readers see the running
     * totals.
     */
    val transform = Transform()
    val pointerCoordsList = ArrayList<FloatPair>()
    val rotationDetector = PinchDetector(transform, true)
    val scaleDetector = PinchDetector(transform, false)
    val touchDetector = MoveDetector(transform)

    /**
     * Starts as the identity: no offset, no rotation and unit scale.
     */
    class Transform {
        val position = FloatPair(0f, 0f)
        val rotation = Rotation()
        val scale = FloatPair(1f, 1f)
    }

    class Rotation {
        var degrees = 0f
    }

    /** Follows the angle (rotate) or the distance (scale) between the first two pointers. */
    class PinchDetector(private val transform: Transform, private val rotate: Boolean) {
        var started = false
        private var last = 0f

        fun begin(event: MotionEvent, action: Int) {
            // During ACTION_POINTER_UP the leaving pointer is still counted, so that action is
            // excluded; otherwise a pinch could start on a finger that is about to go.
            if (event.pointerCount >= 2 && action != MotionEvent.ACTION_POINTER_UP) {
                last = measure(event)
                started = true
            }
        }

        fun update(event: MotionEvent, action: Int) {
            // A lifted pointer or an ended gesture stops the pinch; the next two-pointer event
            // begins a new one.
            if (event.pointerCount < 2 || action == MotionEvent.ACTION_POINTER_UP ||
                action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                started = false
                return
            }
            val now = measure(event)
            if (rotate) {
                // Degrees accumulate by difference: with last at 30 and now at 45, the stored
                // rotation grows by 15.
                transform.rotation.degrees += now - last
            } else if (last > 0f) {
                transform.scale.x *= now / last
                transform.scale.y *= now / last
            }
            last = now
        }

        private fun measure(event: MotionEvent): Float {
            // Indices 0 and 1 are positions within this event, not pointer ids, so after a lift
            // another finger can take index 1.
            val dx = event.getX(1) - event.getX(0)
            val dy = event.getY(1) - event.getY(0)
            // Gives the angle of the line from pointer 0 to pointer 1 in degrees, or that line's
            // length in pixels.
            return if (rotate) Math.toDegrees(atan2(dy, dx).toDouble()).toFloat() else hypot(dx, dy)
        }
    }

    /** Moves the position by the centroid's travel while the pointer count stays the same. */
    class MoveDetector(private val transform: Transform) {
        private var lastX = 0f
        private var lastY = 0f
        private var lastCount = 0

        fun onTouchEvent(event: MotionEvent): Boolean {
            var x = 0f
            var y = 0f
            for (i in 0 until event.pointerCount) {
                x += event.getX(i)
                y += event.getY(i)
            }
            // A MotionEvent always carries at least one pointer, so the count used to average the
            // coordinates is never zero.
            x /= event.pointerCount
            y /= event.pointerCount
            // A finger landing or lifting makes the centroid jump, so only a move with the same
            // pointer count as before shifts the position. One finger at 100,100 joined by another
            // at 300,100 moves the centroid to 200,100 without moving the view.
            if (event.actionMasked == MotionEvent.ACTION_MOVE && event.pointerCount == lastCount) {
                transform.position.x += x - lastX
                transform.position.y += y - lastY
            }
            // Rebased on every event, including downs and ups, so the next move is measured from
            // the new centroid.
            lastX = x
            lastY = y
            lastCount = event.pointerCount
            return true
        }
    }
}
