/*
 * A snowflake particle at depth z that sways sideways, falls and wraps around a normalized screen.
 * Each move reads speed, wind and the tilt offsets from the shared particle set, so changes to
 * that set affect every flake at once.
 */
package app.snowfall

import app.geometry2.FloatPair
import app.geometry2.FloatTriple

import kotlin.random.Random
import kotlin.random.nextInt

internal class DriftingSnowflake (
    val snowflakeSet: Particle,
    x: Float,
    y: Float,
    z: Float,
) : FloatTriple(x, y, z) {
    /**
     * Whole numbers 2 to 4 are divided by depth, so 3 at z 0.5 gives 6.
     */
    var size = Random.nextInt(2..4) / z
    var zoom: Float = 1f
    val velocity: FloatPair =
        FloatPair(Random.nextFloat() * 2 - 1, 0.1f)
    var direction: Int = Random.nextInt(-1..1)

    init {
        // The loop rejects 0, leaving the direction at -1 or 1.
        while (direction == 0) direction = Random.nextInt(-1..1)
    }

    fun move(screenSize: Float) {
        // At ±0.8 the sway reverses with a two-in-three chance; the velocity otherwise keeps
        // drifting 0.1 per move.
        when {
            (velocity.x >= 0.8f) -> if (Random.nextInt(3) > 0) direction = -1
            (velocity.x <= -0.8f) -> if (Random.nextInt(3) > 0) direction = 1
        }
        velocity.x += direction * 0.1f
        // Steps shrink as the screen grows and as z increases, and grow with zoom.
        x += snowflakeSet.speed * velocity.x * 0.1f / (screenSize / zoom) / z
        x += snowflakeSet.speed * snowflakeSet.wind / (screenSize / zoom) / z
        y += snowflakeSet.speed * velocity.y / (screenSize / zoom) / z
        x += snowflakeSet.offsetX
        y += snowflakeSet.offsetY
        // Deeper margins allow off-screen travel: at z 0.5 the range is -0.5 to 1.5, and wrapping
        // shifts by 1.5.
        val edge = 1 - z
        if (y < 0f - edge) y += 1f + edge
        if (y > 1f + edge) {
            y -= 1f + edge
            // A flake that wraps back to the top re-enters at a random x.
            x = Random.nextFloat()
        }
        if (x < 0f - edge) x += 1f + edge
        if (x > 1f + edge) x -= 1f + edge
    }
}
