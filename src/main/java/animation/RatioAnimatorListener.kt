/*
 * When the ratio animation ends, the chosen ratio string is parsed into a float and written to the
 * fragment's camera layout.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.otaliastudios.cameraview.size.AspectRatio
import editor.CameraFragment

/** End of the camera layout's ratio animation: the layout settles exactly on the chosen ratio. */
class RatioAnimatorListener(private val fragment: CameraFragment, private val ratio: String) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // For "16:9", the parse and toFloat give about 1.778; the safe calls make this a no-op
        // when the binding is null.
        fragment.binding?.cameraLayout?.dimensionRatioValue = AspectRatio.parse(ratio).toFloat()
    }
}
