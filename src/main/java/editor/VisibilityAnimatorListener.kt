/*
 * On animation end sets icon clickability: index 0 disables the photo icon, 1 the video icon, 2
 * enables the photo icon, any other the video icon; null bindings skip it.
 */
package editor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class VisibilityAnimatorListener(
    private val index: Int,
    private val fragment: CameraBottomPanelFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (index) {
            0 -> fragment.bindings?.photoIcon?.isClickable = false
            1 -> fragment.bindings?.videoIcon?.isClickable = false
            2 -> fragment.bindings?.photoIcon?.isClickable = true
            else -> fragment.bindings?.videoIcon?.isClickable = true
        }
    }

}
