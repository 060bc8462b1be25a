/*
 * Loads place suggestions in the calling coroutine, then on the main thread adds them to the
 * places adapter. It wires the location field to that adapter, along with its current text and its
 * focus, touch and item-selection listeners.
 */
package app.sticker

import androidx.lifecycle.lifecycleScope
import app.touch.TouchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun TimeSpaceEditDialogFragment.loadPlaces() {
    val places = loadSuggestions()
    lifecycleScope.launch(Dispatchers.Main) {
        placesAdapter.let { adapter ->
            adapter.addAll(places)
            locationTextView.run {
                setAdapter(adapter)
                // With a threshold of 1, suggestions drop down after a single typed character.
                threshold = 1
                // Setting the text after the adapter is attached shows the previously selected
                // location in the field.
                setText(selectedLocation)
                onFocusChangeListener =
                    apptentive.com.android.feedback.survey.viewmodel.c_2(locationTextView, 3)
                setOnTouchListener(TouchListener(locationTextView, 1))
                onItemSelectedListener = ItemSelectedListener(0, adapter, this@loadPlaces)
            }
        }
    }
}
