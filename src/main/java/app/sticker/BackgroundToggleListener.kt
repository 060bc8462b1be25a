/*
 * Shows or hides the background options whenever the background checkbox changes. The corner and
 * alpha controls follow the checkbox. The color swatch is shown only when the box is checked and
 * there is no background URL, matching ApplyClickListener, which sends only alpha in that case.
 * The initial visibility set in onCreateView uses the same rules.
 */
package app.sticker

import android.view.View
import android.widget.CompoundButton
import databinding.StickerEditorBinding

class BackgroundToggleListener(private val hasBackgroundUrl: Boolean, private val binding: StickerEditorBinding)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val backgroundVisibility = if (isChecked) View.VISIBLE else View.GONE
        val colorVisibility = if (isChecked && !hasBackgroundUrl) View.VISIBLE else View.GONE

        binding.let { binding ->
            binding.labelCorners.visibility = backgroundVisibility
            binding.switchCorners.visibility = backgroundVisibility

            binding.labelBackgroundColor.visibility = colorVisibility
            binding.btnBackgroundColor.visibility = colorVisibility

            binding.labelBackgroundAlpha.visibility = backgroundVisibility
            binding.seekbarBackgroundAlpha.visibility = backgroundVisibility
        }
    }
}
