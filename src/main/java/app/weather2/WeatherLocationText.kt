/*
 * Produces one location or wind text, chosen by mode, from the source cast to TextFormatter. Mode
 * 0 gives the country, 1 the locality, 2 the street and 3 the formatted wind speed. Any other mode
 * returns the source itself cast to a string. Missing parts fall back to "-", except that the
 * street falls back to "street" and the country tries the device locale first.
 */
package app.weather2

import app.catalog.CatalogProvider
import app.formatting.TextFormatter
import app.units.UnitFormatter
import java.util.Locale

class WeatherLocationText(private val source: Any, private val mode: Int) : CatalogProvider<Any> {
    override fun get(): Any {
        return when (mode) {
            0 -> {
                val location = source as TextFormatter
                // Only the first address component tagged "countryName" is used; its absence falls
                // back to the default locale's country name.
                location.addressComponents.firstOrNull { it.address == "countryName" }?.name ?: Locale.getDefault().displayCountry ?: "-"
            }
            1 -> {
                val location = source as TextFormatter
                location.addressComponents.firstOrNull { it.address == "locality" }?.name ?: "-"
            }
            2 -> {
                val location = source as TextFormatter
                location.addressComponents.firstOrNull { it.address == "thoroughfare" }?.name ?: "street"
            }
            3 -> {
                val location = source as TextFormatter
                val weatherData = location.weatherData()
                val measurement = weatherData?.currently?.windSpeed
                if (measurement != null) (location.unitFormatter as UnitFormatter).formatWindSpeed(measurement, true) else "-"
            }
            else -> {
                source as String
            }
        }
    }
}
