/*
 * Places a sticker view in two passes on the view's message queue. The first pass requests layout
 * and posts the second. The second applies the sticker's position, rotation and scale, shows the
 * view, selects it and syncs the overlay's transform to it.
 */
package sticker

import android.view.View
import android.view.ViewGroup
import app.overlay.Overlay

class StickerLayoutRunnable : Runnable {
    /**
     * 0 runs the layout-request pass and 1 the placement pass; only the constructor used sets it,
     * as the two differ just in argument order.
     */
    private val mode: Int
    private val view: View
    private val params: ViewGroup.MarginLayoutParams?
    private val sticker: Overlay
    private val layout: StickerOverlay

    constructor(
        view: View,
        params: ViewGroup.MarginLayoutParams?,
        sticker: Overlay,
        layout: StickerOverlay
    ) {
        mode = 0
        this.view = view
        this.params = params
        this.sticker = sticker
        this.layout = layout
    }

    constructor(
        params: ViewGroup.MarginLayoutParams?,
        sticker: Overlay,
        layout: StickerOverlay,
        view: View
    ) {
        mode = 1
        this.params = params
        this.sticker = sticker
        this.layout = layout
        this.view = view
    }

    override fun run() {
        when (mode) {
            0 -> {
                view.requestLayout()
                // Posting delays placement until after the requested layout, so the measured size
                // read below is current.
                view.post(StickerLayoutRunnable(params, sticker, layout, view))
                return
            }
            else -> {
                if (params == null) {
                    // Bias positioning is skipped only when customLayout parses as true.
                    if (sticker.attributes["customLayout"]?.toBoolean() != true) {
                        val x = sticker.horizontalBias * layout.container.width
                        val y = sticker.verticalBias * layout.container.height
                        // Centers the view on the bias point: bias 0.5 in a 1000 px wide container
                        // with a 200 px view gives x = 500 - 100 = 400.
                        view.x = x - view.measuredWidth / 2.0f
                        view.y = y - view.measuredHeight / 2.0f
                    }
                } else {
                    view.layoutParams = params
                }
                view.rotation = sticker.rotation
                view.scaleX = sticker.scale.x
                view.scaleY = sticker.scale.y
                view.visibility = View.VISIBLE
                layout.selectedView = view
                layout.syncTransform(view)
            }
        }
    }
}
