/*
 * Supplies one of two strings, depending on which constructor built the object. One is a date
 * formatted with a SimpleDateFormat made from the given pattern and locale. The other is the asset
 * path of a Beaufort scale image chosen from the current wind speed. The mode field records which
 * constructor ran and decides how the untyped source and settings fields are cast back.
 */
package app.weather2

import app.catalog.CatalogProvider
import app.formatting.TextFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateOrBeaufortText : CatalogProvider<Any> {
    private val source: Any
    private val settings: Any
    private val mode: Int

    constructor(formatter: TextFormatter, settings: Map<String, Any>) {
        mode = 1
        source = formatter
        this.settings = settings
    }

    constructor(date: Date, pattern: String, locale: Locale) {
        mode = 0
        source = date
        settings = SimpleDateFormat(pattern, locale)
    }

    fun buildText(): String {
        if (mode == 0) {
            return (settings as SimpleDateFormat).format(source as Date)
        }
        // Missing weather data counts as zero wind, which stays below 1 and gives level 0.
        val windSpeed = (source as TextFormatter).weatherData()?.currently?.windSpeed ?: 0
        val speed = windSpeed.toFloat()
        var level = 0
        // Map the wind speed to its Beaufort scale level
        if (!(speed < 1.0f)) {
            val value = speed.toDouble()
            // Each branch is an exclusive upper bound; for example, a speed of 25.0 fails the
            // check below 20 but passes the check below 29, giving level 4. Only a NaN speed falls
            // through to -1.
            level = when {
                value < 6.0 -> 1
                value < 12.0 -> 2
                value < 20.0 -> 3
                value < 29.0 -> 4
                value < 39.0 -> 5
                value < 50.0 -> 6
                value < 62.0 -> 7
                value < 75.0 -> 8
                value < 89.0 -> 9
                value < 103.0 -> 10
                value < 118.0 -> 11
                speed >= 118f -> 12
                else -> -1
            }
        }
        // With set "x" and level 4 this yields beaufort_scale/x/4.webp; a missing "set" key puts
        // the text null into the path.
        return "beaufort_scale/" + ((settings as Map<*, *>)["set"] as String?) + "/" + level + ".webp"
    }

    override fun get(): Any {
        return this.buildText()
    }
}
