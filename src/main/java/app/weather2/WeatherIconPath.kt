/*
 * Resolves the asset path of the weather icon for current conditions. The icon, sunrise and sunset
 * come from the formatter's weather data, and the session date comes from its date provider. The
 * chosen pack's map of icon names to paths comes from the icon provider's view. Session times
 * inside the sunrise-sunset window use the day name, and all others get the "nt_" prefix. A pack
 * with no map falls back to that pack's no-data image.
 */
package app.weather2

import app.catalog.CatalogProvider
import app.filters.SessionPrefs
import app.formatting.TextFormatter
import mobi.cylerix.photowheater.data.weather.models.WeatherData.Icon
import weather.WeatherPresenter
import java.util.Date

class WeatherIconPath(private val formatter: TextFormatter, private val settings: Map<String, Any>) : CatalogProvider<Any> {
    override fun get(): Any {
        val weatherData = formatter.weatherData()
        // Icon.valueOf throws for a name that is not in the enum; only missing data yields
        // UNKNOWN.
        val icon = weatherData?.currently?.let { Icon.valueOf(it.icon) } ?: Icon.UNKNOWN
        // getValue throws if the settings have no "weather" entry.
        val pack = settings.getValue("weather") as String
        val sessionDate = (formatter.dateProvider as SessionPrefs).getSessionDate()
        // Without weather data, sunrise and sunset both fall back to roughly the current time,
        // which leaves almost no day window, so the night name is picked.
        val sunriseTime = Date(weatherData?.currently?.sunriseTime ?: Date().time)
        val sunsetTime = Date(weatherData?.currently?.sunsetTime ?: Date().time)
        val iconRepo = formatter.iconProvider as WeatherPresenter
        // Both ends of the window are exclusive, so a session exactly at sunrise or sunset counts
        // as night.
        val dayTime = sessionDate.after(sunriseTime) && sessionDate.before(sunsetTime)
        val icons = when (icon) {
            Icon.SUNNY -> "sunny"
            Icon.CLEAR -> "clear"
            Icon.PARTLY_CLOUDY -> "partlycloudy"
            Icon.CLOUDY -> "cloudy"
            Icon.RAIN -> "rain"
            Icon.SLEET -> "sleet"
            Icon.SNOW -> "snow"
            Icon.THUNDER -> "thunder"
            Icon.FOG -> "fog"
            else -> "unknown"
        }
        // Night icons carry the "nt_" prefix
        val iconName = if (!dayTime) "nt_$icons" else icons
        val weatherMap = iconRepo.view.map[pack] as Map<String, String>?
        return if (weatherMap != null && iconName != "-" && iconName != "nt_-") {
            weatherMap[iconName]!!
        } else
            when (pack) {
                "color_flat" -> "weather_icons/color_flat/color_flat_weather_icon_no_data.webp"
                "hipster" -> "weather_icons/hipster/hipster_weather_icon_no_data.webp"
                "color" -> "weather_icons/color/color_weather_icon_no_data.webp"
                else -> "weather_icons/default/weather_icon_no_data.webp"
            }
    }
}
