/*
 * Turns the editor's current choices into a result Bundle, stores it with RESULT_OK on the dialog
 * and dismisses the dialog. Background keys are written only while the background checkbox is
 * checked. With a background URL only the alpha is sent; otherwise a color string built from the
 * swatch and the seekbar is sent.
 */
package app.sticker

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import databinding.StickerEditorBinding

class ApplyClickListener(private val fragment: StickerStyleEditorDialog,
														private val binding: StickerEditorBinding,
														private val hasBackgroundUrl: Boolean)
	: View.OnClickListener {

	override fun onClick(button: View?) {
		// The button is disabled first, so further taps on it cannot run this again before the
		// dialog closes.
		button?.isEnabled = false

		val resultBundle = Bundle()
		// The sticker id is passed back unchanged, or -1 when the dialog has no id argument.
		resultBundle.putInt("id", fragment.arguments?.getInt("id", -1) ?: -1)

		binding.switchBackground.let { editor ->
			if (editor.isChecked) {
				val color = binding.btnBackgroundColor.drawable
				val alpha = binding.seekbarBackgroundAlpha

				if (hasBackgroundUrl) {
					resultBundle.putInt("backgroundAlpha", alpha.progress)
				} else if (color is ColorDrawable) {
					// The seekbar alpha replaces the swatch's alpha byte, for example progress 128
					// and swatch 0xFF3366CC give "80" plus "3366cc", which is "#803366cc".
					resultBundle.putString("backgroundColor",
							"#" + String.format("%02x", alpha.progress) +
									Integer.toHexString(color.color).substring(2))
				}

				resultBundle.putBoolean("roundedCorners", binding.switchCorners.isChecked)
			}
		}

		resultBundle.putString("textFont", binding.spinnerFont.selectedItem.toString())

		// Positions 0 to 4 map to fixed sizes; an unexpected position falls back to 15.
		resultBundle.putFloat("textSize", when (binding.spinnerSize.selectedItemPosition) {
			0 -> 9.0f
			1 -> 12.0f
			2 -> 15.0f
			3 -> 18.0f
			4 -> 22.0f
			else -> 15.0f
		})

		resultBundle.putInt("gravity", when (binding.spinnerGravity.selectedItemPosition) {
			0 -> Gravity.LEFT
			1 -> Gravity.CENTER
			2 -> Gravity.RIGHT
			else -> Gravity.CENTER
		})

		(binding.btnColor.drawable as? ColorDrawable)
				?.let { color -> resultBundle.putInt("textColor", color.color) }

		fragment.let {
			it.resultCode = Activity.RESULT_OK
			it.resultData = resultBundle
		}

		fragment.dismiss()
	}
}
