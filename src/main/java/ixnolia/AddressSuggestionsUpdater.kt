/*
 * Refills the dialog's suggestion adapter with the given places. It then sets the address field to
 * the place name when the spinner shows CUSTOM or no valid PlaceField, and otherwise to that field
 * formatted from the dialog's places.
 */
package ixnolia

import app.overlay.PlaceField
import app.sticker.search.PlaceResult

class AddressSuggestionsUpdater(
	private val dialog: TextEditorDialog,
	private val places: List<*>,
	private val address: PlaceResult,
) {
	fun update() {
		dialog.adapter?.let {
			it.clear()
			it.addAll(places)
		}

		val selectedIndex = dialog.binding?.spinnerPlaceFormat?.selectedItemPosition
		val selectedField = selectedIndex?.let { PlaceField.entries.getOrNull(it) }

		dialog.binding?.autoCompleteTextView?.setText(
			if (selectedField == null || selectedField == PlaceField.CUSTOM) {
				address.place.name
			} else {
				selectedField.format(dialog.places)
			}
		)
	}
}
