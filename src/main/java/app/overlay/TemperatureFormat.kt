/*
 * Rounds an optional Celsius reading to whole degrees, converting it first for FAHRENHEIT.
 */
package app.overlay

/** How a temperature sticker shows its value, read in degrees Celsius; FULL adds the temperature label. */
enum class TemperatureFormat {
    FULL, CELSIUS, FAHRENHEIT;

    fun format(celsius: Float?): String = when (this) {
        FULL, CELSIUS -> formatValue(celsius, "\u00B0C")
        // 25 °C gives 25 × 9 / 5 + 32 = 77 °F.
        FAHRENHEIT -> formatValue(celsius?.let { it * 9f / 5f + 32f }, "\u00B0F")
    }
}
