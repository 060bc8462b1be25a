/*
 * On each frame of the ratio animation, scales every sticker's offset by how much the camera
 * layout's measured size has changed since the previous frame. It then records that size, applies
 * the animated ratio and requests layout, so the new size shows up on a later frame.
 */
package editor

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref
import mobi.cylerix.commonandroid.widget.newaspectratio.AspectRatioFrameLayout

class StickerRatioListener(
    private val fragment: CameraFragment,
    private val lastWidth: Ref.IntRef,
    private val lastHeight: Ref.IntRef,
    private val cameraLayout: AspectRatioFrameLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val stickerManager = fragment.stickerManager
        val previousWidth = lastWidth.element
        val previousHeight = lastHeight.element
        val measuredWidth = cameraLayout.measuredWidth
        val measuredHeight = cameraLayout.measuredHeight
        // Rescale sticker offsets to the new layout size, except stickers with a custom layout
        for ((view, sticker) in stickerManager.stickerByView) {
            if (sticker.attributes["customLayout"] != "true") {
                if (previousWidth != measuredWidth) {
                    // For example, with translationX 100, a previous width of 1000 and a measured
                    // width of 800, the offset becomes 100 × 800 / 1000 = 80.
                    view.translationX = view.translationX * measuredWidth / previousWidth
                }
                if (previousHeight != measuredHeight) {
                    view.translationY = view.translationY * measuredHeight / previousHeight
                }
            }
        }
        // The size is saved before the new ratio is set, so the next frame compares against the
        // size from this frame's layout.
        lastWidth.element = cameraLayout.measuredWidth
        lastHeight.element = cameraLayout.measuredHeight
        cameraLayout.dimensionRatioValue = animation.animatedValue as Float
        cameraLayout.requestLayout()
    }
}
