/*
 * Drop position in normalized 0..1 view units, moved by its owner.
 */
package app.snowfall

import app.geometry2.FloatPair

class RainParticle(val owner: MistEffect, x: Float, y: Float) : FloatPair(x, y) {
}
