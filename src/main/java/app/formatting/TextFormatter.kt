/*
 * Overlay texts pull all their inputs through this one interface: typed address parts, three
 * untyped helpers, and weather that may be missing. Because weatherData() can return null, every
 * reader has to handle the case with no weather.
 */
package app.formatting

import mobi.cylerix.photowheater.data.weather.models.WeatherData

/**
 * What an overlay text reads from: the place's address parts, the weather, the session date and
 * the unit and icon settings.
 */
interface TextFormatter {
    /** The app.units.UnitFormatter of the user's unit settings. */
    val unitFormatter: Any
    /** Address parts of the place, each named by its Address field ("countryName", "locality", ...). */
    val addressComponents: List<AddressComponent>
    /** Holder of the session (capture) date, app.filters.SessionPrefs. */
    val dateProvider: Any
    /** Icon path repository, weather.WeatherPresenter. */
    val iconProvider: Any

    fun weatherData(): WeatherData?

    class AddressComponent(val address: String, val name: String?)
}
