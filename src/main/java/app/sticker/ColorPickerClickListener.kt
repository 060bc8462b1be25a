/*
 * Opens a ColorInputDialog that starts at the current color of one swatch: target 0 is the
 * background swatch and any other value is the text swatch. The dialog is shown with the editor's
 * child fragment manager. Its request code tells onDialogResult which swatch to recolor. Each
 * swatch drawable must be a ColorDrawable, or the cast fails.
 */
package app.sticker

import android.graphics.drawable.ColorDrawable
import android.view.View
import databinding.StickerEditorBinding

class ColorPickerClickListener(private val binding: StickerEditorBinding,
																private val fragment: StickerStyleEditorDialog,
																private val target: Int)
	: View.OnClickListener {

	override fun onClick(button: View?) {
		when (target) {
			0 -> {
				val requestCode = StickerStyleEditorDialog.Companion.REQUEST_COLOR_BACKGROUND
				val colorDialogBuilder = ColorInputDialog
						.getInstance(requestCode, -1, (binding.btnBackgroundColor.drawable as ColorDrawable).color)

				colorDialogBuilder.showMessage = false
				// Because of the safe call, the text field stays as it is if the color dialog has
				// no binding yet.
				colorDialogBuilder.binding?.editText?.visibility = View.GONE
				colorDialogBuilder.show(fragment.childFragmentManager,
						ColorInputDialog::class.java.name)
			}

			else -> {
				val requestCode = StickerStyleEditorDialog.Companion.REQUEST_COLOR_TEXT
				val colorDialogBuilder = ColorInputDialog
						.getInstance(requestCode, -1, (binding.btnColor.drawable as ColorDrawable).color)

				colorDialogBuilder.showMessage = false
				colorDialogBuilder.binding?.editText?.visibility = View.GONE
				colorDialogBuilder.show(fragment.childFragmentManager,
						ColorInputDialog::class.java.name)
			}
		}
	}
}
