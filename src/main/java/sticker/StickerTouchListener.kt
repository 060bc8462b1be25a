/*
 * Handles touches on sticker views in one of two modes fixed at construction. Mode 0, on a first
 * finger down, brings the touched view to the front, moves it to the top of the view stack,
 * selects it and blocks further selection. Mode 1 feeds each event's pointers to the overlay's
 * rotation, scale and touch detectors and applies the result to the selected view with clamping
 * and snapping. It removes the view when dragged onto the trash, and on release writes the
 * transform back to the sticker and allows selection again.
 */
package sticker

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.geometry2.FloatPair
import mobi.cylerix.gpstimecamera.R

class StickerTouchListener(private val layout: StickerOverlay, private val mode: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                // Masked action 0 is ACTION_DOWN; transformEnabled stays false until mode 1 sees
                // an up or cancel, so only one view is picked per gesture.
                if (layout.transformEnabled and ((event.action and 0xff) == 0)) {
                    view.bringToFront()
                    // The view must already be in viewStack, since its index is removed and the
                    // view pushed back on top.
                    layout.viewStack.run { push(removeAt(indexOf(view))) }
                    layout.selectedView = view
                    layout.syncTransform(view)
                    layout.transformEnabled = false
                }
                // Returning false leaves the event unconsumed, so the view still handles it
                // itself.
                return false
            }
            else -> {
                with(event.action and 0xff) {
                    // Pointer released or gesture cancelled: store the view's transform in its sticker
                    if (this == 1 || this == 3) {
                        layout.selectedView?.let { view ->
                            layout.syncTransform(view)
                            // The selected view must have an entry in stickerByView, as getValue
                            // throws otherwise.
                            val sticker = layout.stickerByView.getValue(view)
                            val parent = view.parent as ViewGroup
                            sticker.apply {
                                // Stores position as a ratio of the parent size: x 400 in a 1000
                                // px parent with a 200 px view gives 400 / 900, about 0.44.
                                horizontalBias = view.x / (parent.width - view.width / 2.0f)
                                verticalBias = view.y / (parent.height - view.height / 2.0f)
                                rotation = view.rotation
                                scale.x = view.scaleX
                                scale.y = view.scaleY
                            }
                        }
                        layout.transformEnabled = true
                    }
                }
                val detector = layout.transformGestureDetector
                // The list is rebuilt on every event, so it holds exactly this event's pointers.
                detector.pointerCoordsList.run {
                    clear()
                    for (i in 0 until event.pointerCount) {
                        val pointerCoords = MotionEvent.PointerCoords()
                        event.getPointerCoords(i, pointerCoords)
                        add(FloatPair(pointerCoords.x, pointerCoords.y))
                    }
                }
                // Each detector begins on the first event it sees and updates on later ones.
                with(detector.rotationDetector) {
                    if (started) {
                        update(event, event.action and 0xff)
                    } else {
                        begin(event, event.action and 0xff)
                    }
                }
                with(detector.scaleDetector) {
                    if (started) {
                        update(event, event.action and 0xff)
                    } else {
                        begin(event, event.action and 0xff)
                    }
                }
                val touchResult = detector.touchDetector.onTouchEvent(event)
                val manager = detector.stickerManager
                val transform = detector.transform
                println("StickerManager.onTransform")
                val overlay = manager.overlay
                val selected = overlay.selectedView
                val transformHandled = if (selected != null) {
                    val trash = overlay.container.findViewById<View>(R.id.trash)
                    if (trash != null) {
                        val hitRect = overlay.tmpRect
                        selected.getHitRect(hitRect)
                        val parent = selected.parent as ViewGroup
                        val position = transform.position
                        // Keeps the view's center inside the parent: with parent x 0, width 1000
                        // and a 200 px view, x stays within -100..900.
                        selected.x = position.x.coerceIn(
                            parent.x - selected.width / 2.0f,
                            parent.x + parent.width - selected.width / 2.0f
                        )
                        selected.y = position.y.coerceIn(
                            parent.y - selected.height / 2.0f,
                            parent.y + parent.height - selected.height / 2.0f
                        )
                        // Snap to the nearest right angle when within 2 degrees of it
                        val degrees = transform.rotation.degrees
                        // For example 88.5 degrees snaps to 90, while 87 stays as is.
                        val snapped = Math.round(degrees / 90.0f) * 90.0f
                        selected.rotation = if (Math.abs(snapped - degrees) < 2.0f) snapped else degrees
                        val scale = transform.scale
                        selected.scaleX = scale.x.coerceIn(0.25f, 4.0f)
                        selected.scaleY = scale.y.coerceIn(0.25f, 4.0f)
                        // Dropping customLayout lets a later layout pass place the sticker by its
                        // biases.
                        manager.sticker?.attributes?.remove("customLayout")
                        // A pointer counts as over the trash when it lies within the selected
                        // view's full hit-rect width and height of the trash center.
                        val pointerOverTrash = detector.pointerCoordsList.any { point ->
                            val trashCenterX = trash.pivotX + trash.x
                            val halfWidth = hitRect.width().toFloat()
                            val inX = point.x in (trashCenterX - halfWidth)..(trashCenterX + halfWidth)
                            val trashCenterY = trash.pivotY + trash.y
                            val halfHeight = hitRect.height().toFloat()
                            val inY = point.y in (trashCenterY - halfHeight)..(trashCenterY + halfHeight)
                            inX && inY
                        }
                        // Remove the sticker when its center and a pointer are over the trash
                        val centerX = selected.pivotX + selected.x
                        val trashCenterX = trash.pivotX + trash.x
                        val tolerance = overlay.defaultMarginPx
                        val inX = centerX in (trashCenterX - tolerance)..(trashCenterX + tolerance)
                        val centerY = selected.pivotY + selected.y
                        val trashCenterY = trash.pivotY + trash.y
                        if (inX && centerY in (trashCenterY - tolerance)..(trashCenterY + tolerance) && pointerOverTrash) {
                            overlay.removeView(selected)
                        }
                    }
                    true
                } else {
                    // With no selected view the event counts as handled only if the overlay is
                    // interactive.
                    overlay.interactive
                }
                // The gesture detector only sees events that were handled, accepted by the touch
                // detector and received while the layout is interactive; that same value is
                // returned.
                return ((transformHandled and touchResult) && layout.interactive).apply {
                    if (this) {
                        layout.gestureDetector.gestureDetector.onTouchEvent(event)
                    }
                }
            }
        }
    }
}
