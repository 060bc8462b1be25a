/*
 * Records the address's place name on the IO dispatcher, then builds places from the arguments'
 * places list. It refreshes the suggestions on the main dispatcher, and throws if the dialog's
 * secondHelper is null.
 */
package ixnolia

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sticker.search.PlaceResult

class PlacesLoader(
	private val dialog: TextEditorDialog,
	private val address: PlaceResult,
	private val arguments: Bundle,
) {
	suspend fun load() {
		val repository = dialog.secondHelper!!
		val name = address.place.name

		withContext(Dispatchers.IO) {
			repository.insertLocation(name)
		}

		val places = dialog.loadPlaces(
			arguments.getParcelableArrayList("places")
		)

		withContext(Dispatchers.Main) {
			AddressSuggestionsUpdater(dialog, places, address).update()
		}
	}
}
