package ixnolia

import android.text.Editable
import android.text.TextWatcher
import databinding.DialogTextEditorBinding
import app.overlay.PlaceField

class AddressTextWatcher(
	private val binding: DialogTextEditorBinding,
	private val dialog: TextEditorDialog,
) : TextWatcher {
	override fun beforeTextChanged(c: CharSequence?, start: Int, count: Int, after: Int) {}
	override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {}
	override fun afterTextChanged(s: Editable?) {
		// Line breaks are dropped on both sides, so a multi-line label still matches typed text.
		val typed = s?.toString()?.replace("\n", "")
		// If no label matches, CUSTOM is selected, which keeps the typed text. If several match, the
		// first field wins.
		var index = PlaceField.CUSTOM.ordinal

		for (item in PlaceField.entries) {
			val label = item.format(dialog.places)
			if (label?.replace("\n", "") == typed) {
				index = item.ordinal
				break
			}
		}

		// Spinner positions are used as PlaceField ordinals.
		binding.spinnerPlaceFormat.setSelection(index)
	}
}
