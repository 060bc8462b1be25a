package editor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Shows and hides the photo/video mode icons of the bottom panel around their fades. Kind 0 (photo)
 * and 1 (video) fade out and hide the icon at the end; kind 2 (photo) and 3 (video) fade in and show
 * it at the start.
 */
class IconFadeListener(private val fragment: CameraBottomPanelFragment, private val kind: Int) :
    AnimatorListenerAdapter() {

    private fun icon(): View? = when (kind) {
        0, 2 -> fragment.bindings?.photoIcon
        else -> fragment.bindings?.videoIcon
    }

    override fun onAnimationStart(animation: Animator) {
        if (kind >= 2) {
            icon()?.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (kind < 2) {
            icon()?.visibility = View.INVISIBLE
        }
    }
}
