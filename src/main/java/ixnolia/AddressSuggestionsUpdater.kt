package ixnolia

import app.overlay.PlaceField
import model.Address

class AddressSuggestionsUpdater(
	private val dialog: TextEditorDialog,
	private val places: List<*>,
	private val address: Address,
) {
	fun update() {
		dialog.adapter?.let {
			it.clear()
			it.addAll(places)
		}

		val selectedIndex = dialog.binding?.spinner?.selectedItemPosition
		// With no selection or CUSTOM, the stored place name is shown instead of a field label.
		val selectedField = selectedIndex?.let { PlaceField.entries[it] }

		dialog.binding?.addressView?.setText(
			if (selectedField == null || selectedField == PlaceField.CUSTOM) {
				address.place.name
			} else {
				selectedField.label(dialog.places)
			}
		)
	}
}
