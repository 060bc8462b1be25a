/*
 * Assigns places as the value held under cityKey in the synchronizer's placesCache, replacing any
 * earlier list.
 */
package app.places

import mobi.cylerix.photowheater.data.places.models.PlaceData

internal class SavePlacesJob(
    private val synchronizer: PlacesSynchronizer,
    private val cityKey: String,
    private val places: List<PlaceData>,
) {

    fun run() {
        synchronizer.placesCache.a(cityKey).value = places
    }
}
