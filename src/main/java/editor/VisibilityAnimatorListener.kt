package editor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class VisibilityAnimatorListener(
    private val index: Int,
    private val fragment: CameraBottomPanelFragment
) : AnimatorListenerAdapter() {
    /**
     * Clickability changes only when the animation ends: 0 and 1 disable flash and switch, 2
     * enables flash, others enable switch. Null bindings are skipped.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (index) {
            0 -> fragment.bindings?.flashIcon?.isClickable = false
            1 -> fragment.bindings?.switchCameraIcon?.isClickable = false
            2 -> fragment.bindings?.flashIcon?.isClickable = true
            else -> fragment.bindings?.switchCameraIcon?.isClickable = true
        }
    }

}
