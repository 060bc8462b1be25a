/*
 * A snowflake particle at depth 1 with a random whole-number size and a velocity vector that
 * SnowflakeView rotates by a fixed spin every frame. The rotate helper is shared, and
 * SnowflakeView calls it directly.
 */
package app.snowfall

import app.geometry2.FloatPair
import app.geometry2.FloatTriple

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlin.random.nextInt

internal class Snowflake(
    val snowflakeSet: Particle,
    x: Float,
    y: Float
) : FloatTriple(x, y, 1f) {
    /**
     * Sizes are whole numbers, which the alpha bands in SnowflakeView rely on.
     */
    val size: Float =
        Random.nextInt(5..25) / 1f
    val velocity: FloatPair =
        FloatPair(Random.nextFloat() * 2 - 1, 0f).also { rotate(it, Random.nextFloat() * 2 - 1) }
    val spin: Float
    var direction: Int = Random.nextInt(-1..1)

    init {
        while (direction == 0) direction = Random.nextInt(-1..1)
        // The spin is ±0.05 radians per frame, always in the sway direction.
        spin = direction * 0.05f
    }

    companion object {
        // Rotates the vector in place by the given angle in radians.
        @JvmStatic
        fun rotate(vector: FloatPair, angle: Float) {
            // The original coordinates are copied first so the second line still uses the old x.
            val x = vector.x
            val y = vector.y
            vector.x = cos(angle) * x - sin(angle) * y
            vector.y = y * cos(angle) + x * sin(angle)
        }
    }
}
