/*
 * Both round ties upward, so 2.5 gives 3 and -2.5 gives -2; NaN throws.
 */
package util

import kotlin.math.roundToInt

object NumberFormatter {
    /** A distance in metres rounded to whole metres. */
    @JvmStatic
    fun roundDistance(metres: Float): Int = metres.roundToInt()

    /** A value rounded to the nearest whole number. */
    @JvmStatic
    fun round(value: Float): Int = value.roundToInt()
}
