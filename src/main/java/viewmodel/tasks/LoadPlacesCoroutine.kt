/*
 * Suspend task that runs the view model's places repository sync; the scope argument is ignored.
 */
package viewmodel.tasks

import mobi.cylerix.photoweather.viewmodels.DataViewModel

class LoadPlacesCoroutine(private val viewModel: DataViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        viewModel.placesRepository.syncPlaces()
    }
}
