package formatting

import android.content.Context
import app.filters.PreferenceReader
import app.filters.SessionStore
import app.filters.WeatherIconRepository
import mobi.cylerix.photoweather.viewmodels.DataViewModel

/**
 * Resolves a sticker's "textProvider"/"srcProvider" template: every "{name}" is replaced by the
 * sticker attribute of that name; names without an attribute stay as written. weatherData holds
 * the latest weather list the caller read from the view model.
 */
class TextFormatter(
    val context: Context,
    val settings: PreferenceReader,
    val viewModel: DataViewModel,
    val repository: WeatherIconRepository,
    val dataSource: SessionStore
) {
    var weatherData: List<*> = emptyList<Any>()

    fun format(provider: String?, attributes: Map<String, Any?>): String? =
        provider?.let { template ->
            PLACEHOLDER.replace(template) { match -> attributes[match.groupValues[1]]?.toString() ?: match.value }
        }

    fun resolveText(provider: String, attributes: Map<String, Any?>): String? = format(provider, attributes)

    companion object {
        private val PLACEHOLDER = Regex("\\{(\\w+)\\}")
    }
}
