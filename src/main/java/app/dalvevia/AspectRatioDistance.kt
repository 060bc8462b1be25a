/*
 * Scores a size by how far its short-to-long side ratio lies from targetRatio; smaller results
 * mean a closer match.
 */
package app.dalvevia

import android.util.Size
import kotlin.math.abs

internal class AspectRatioDistance(private val targetRatio: Float) : Function1<Size, Float> {
    override fun invoke(it: Size): Float {
        val sides = if (it.width < it.height) Pair(
            it.width.toFloat(),
            it.height
        ) else Pair(it.height.toFloat(), it.width)

        return abs(targetRatio - sides.first / sides.second)
    }
}
