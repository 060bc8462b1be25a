package ixnolia

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Address

class PlacesLoader(
	private val dialog: TextEditorDialog,
	private val address: Address,
	private val arguments: Bundle,
) {
	suspend fun load() {
		val repository = dialog.userPlaceRepository
		val name = address.place.name

		// The insert runs on IO and finishes before places are loaded.
		withContext(Dispatchers.IO) {
			repository.insert(name)
		}

		val places = dialog.loadPlaces(
			arguments.getParcelableArrayList("places")
		)

		// Adapter and view updates must run on the main thread.
		withContext(Dispatchers.Main) {
			AddressSuggestionsUpdater(dialog, places, address).update()
		}
	}
}
