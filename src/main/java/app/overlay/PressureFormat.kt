/*
 * Turns an optional hPa reading into sticker text; mmHg rounds to whole units, and inHg keeps two
 * decimals.
 */
package app.overlay

/** How a pressure sticker shows its value, read in hPa; FULL adds the pressure label around it. */
enum class PressureFormat {
    FULL, HPA, MMHG, INHG;

    fun format(hpa: Float?): String = when (this) {
        FULL, HPA -> formatValue(hpa, " hPa")
        // 1013 hPa × 0.750062 ≈ 759.8, which prints as 760 mmHg.
        MMHG -> formatValue(hpa?.times(0.750062f), " mmHg")
        INHG -> if (hpa == null) "- inHg" else String.format(java.util.Locale.US, "%.2f inHg", hpa * 0.02953f)
    }
}
