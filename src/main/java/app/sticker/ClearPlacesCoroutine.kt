/*
 * Replaces the places adapter's contents with the given list, then shows the chosen place's name
 * in the location field.
 */
package app.sticker

import app.place.PlaceResult

internal suspend fun TimeSpaceEditDialogFragment.clearPlaces(places: List<PlaceResult>, placeResult: PlaceResult) {
    placesAdapter.let { adapter ->
        adapter.clear()
        adapter.addAll(places)
        locationTextView.run {
            setText(placeResult.details.name)
        }
    }
}
