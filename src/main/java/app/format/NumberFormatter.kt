/*
 * A new formatter is made on every call, so no state is shared between calls. 3.14159 becomes
 * "3.14" and 2.0 becomes "2" in a locale that uses a dot.
 */
package app.format

import java.text.NumberFormat

/** Numbers as shown next to units in the photo details: at most two decimals, in the default locale. */
object NumberFormatter {
    @JvmStatic
    fun format(value: Double): String {
        val formatter = NumberFormat.getInstance()
        formatter.minimumFractionDigits = 0
        formatter.maximumFractionDigits = 2
        return formatter.format(value)
    }
}
