/*
 * Handles both buttons of the palette panel. The apply kind posts a ColorApplyEvent on the default
 * EventBus when a swatch is picked, and either kind then pops the panel off the back stack.
 */
package app.ui.palette

import android.view.View
import org.greenrobot.eventbus.EventBus
import palette.ColorApplyEvent

/** Buttons of the palette panel: kind 0 cancels, kind 1 applies the selected colour; both close the panel. */
class PaletteClickListener(private val fragment: PaletteFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            val color = fragment.colorAdapter.selectedColor
            // When no swatch is picked, apply closes the panel without posting anything.
            if (color != null) {
                EventBus.getDefault().post(ColorApplyEvent(color))
            }
        }
        // Popping after the state is saved would throw IllegalStateException, so in that case the
        // panel stays open.
        if (!fragment.isStateSaved) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
