/*
 * Fetches addresses near one map point through the picker's geoapifyClient, passing the point's
 * coordinates and a language code.
 */
package app.editor

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

internal class FetchNearbyPlaces(private val viewModel: PlacePickerFragment, private val location: LatLng) {
    suspend fun load(): Any {
        val languageTag: String

        val preferences = viewModel.preferences
        // The code is English when the English-only preference is set; otherwise it is the context
        // locale's language, or the default locale's if the binding or context is null.
        languageTag = if (preferences.isEnglishNamesOnly()) Locale.ENGLISH.language
        else {
            val binding = viewModel.binding

            val context: Context? = binding?.root?.context

            context?.resources?.configuration?.locale?.language
                ?: Locale.getDefault().language
        }

        val source = viewModel.analytics.geoapifyClient
        return source.fetchAddresses(location.latitude, location.longitude, languageTag)
    }
}
