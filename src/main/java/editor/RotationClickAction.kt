/*
 * Runs the editor's apply or cancel click. Index 0 pops the back stack, and any other index posts
 * the rotation stored in the arguments as a ProgressEvent flagged true.
 */
package editor

import android.view.View
import org.greenrobot.eventbus.EventBus as EventDispatcher

class RotationClickAction(
    private val fragment: RotationEditorFragment,
    private val index: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                fragment.fragmentManager?.popBackStack()
            }
            else -> {
                // Bundle.getFloat gives 0 for a missing key, and the elvis gives 0 when there are
                // no arguments.
                val rotation =
                    fragment.arguments?.getFloat(RotationEditorFragment.Companion.BundleKeys.fallbackRotation)
                        ?: 0f
                EventDispatcher.getDefault().post(ProgressEvent(rotation, true))
            }
        }
    }
}
