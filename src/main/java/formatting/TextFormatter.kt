package formatting

import android.content.Context
import app.filters.PreferenceReader
import app.filters.SessionStore
import app.filters.WeatherIconRepository
import app.weather2.DateOrBeaufortText
import app.weather2.DegreeText
import app.weather2.TimePattern
import app.weather2.WeatherIconPath
import app.weather2.WeatherLocationText
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import saved.places.SavedPlace
import java.util.Locale

/**
 * Resolves a sticker's "textProvider"/"srcProvider" template: every "{name}" is replaced by the
 * sticker attribute of that name, else by the weather or place value of that name (see [valueOf]);
 * other names stay as written. weatherData holds the latest places list the caller read from the
 * view model.
 */
class TextFormatter(
    val context: Context,
    val settings: PreferenceReader,
    val viewModel: DataViewModel,
    val repository: WeatherIconRepository,
    val dataSource: SessionStore
) : app.formatting.TextFormatter {
    var weatherData: List<*> = emptyList<Any>()

    override val unitFormatter: Any get() = app.units.UnitFormatter(app.weather.UnitFormatter(context, settings).metric)
    override val addressComponents: List<app.formatting.TextFormatter.AddressComponent>
        get() = (viewModel.getWeatherData("default").value as? List<*>).orEmpty().filterIsInstance<SavedPlace>()
            .map { app.formatting.TextFormatter.AddressComponent(it.address ?: "", it.name) }
    override val dateProvider: Any get() = dataSource
    override val iconProvider: Any get() = repository

    override fun weatherData(): WeatherData? = viewModel.weatherData.value

    fun format(provider: String?, attributes: Map<String, Any?>): String? =
        provider?.let { template ->
            PLACEHOLDER.replace(template) { match ->
                val name = match.groupValues[1]
                attributes[name]?.toString() ?: valueOf(name, attributes) ?: match.value
            }
        }

    fun resolveText(provider: String, attributes: Map<String, Any?>): String? = format(provider, attributes)

    /**
     * The weather and place values a template can name: the app.weather2 texts, the summary as it comes, the
     * weather icon's asset path in the sticker's "weather" icon set, the Beaufort icon of its "set" and the
     * session date.
     */
    @Suppress("UNCHECKED_CAST")
    private fun valueOf(name: String, attributes: Map<String, Any?>): String? {
        val current = weatherData()?.currently
        return when (name) {
            "temperature" -> DegreeText(attributes as Map<String, Any>, this, current?.temperature).get()
            "apparentTemperature" -> DegreeText(attributes as Map<String, Any>, this, current?.apparentTemperature).get()
            "summary" -> current?.summary ?: "-"
            "windSpeed" -> WeatherLocationText(this, 3).get()
            "country" -> WeatherLocationText(this, 0).get()
            "locality" -> WeatherLocationText(this, 1).get()
            "street" -> WeatherLocationText(this, 2).get()
            "weatherIcon" -> WeatherIconPath(this, attributes as Map<String, Any>).get()
            "beaufort" -> DateOrBeaufortText(this, attributes as Map<String, Any>).get()
            "date" -> DateOrBeaufortText((dateProvider as SessionStore).getSessionDate(), TimePattern(name), Locale.getDefault()).get()
            else -> null
        }?.toString()
    }

    companion object {
        private val PLACEHOLDER = Regex("\\{(\\w+)\\}")
    }
}
