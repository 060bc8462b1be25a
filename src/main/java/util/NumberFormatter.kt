package util

import kotlin.math.roundToInt

object NumberFormatter {
    /** A distance in metres rounded to whole metres. */
    @JvmStatic
    fun roundDistance(metres: Float): Int = metres.roundToInt()
}
