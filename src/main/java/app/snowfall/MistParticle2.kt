/*
 * Puff position plus a random start phase, so puffs fade out of step.
 */
package app.snowfall

import app.geometry2.FloatPair
import kotlin.random.Random

class MistParticle2(val owner: Particle, x: Float, y: Float) : FloatPair(x, y) {
    var phase = Random.nextFloat()
}
