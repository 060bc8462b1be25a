/*
 * Declares a drawable effect with two interchangeable member sets whose default bodies forward to
 * each other: intensity and speed, gravityX/Y and offsetX/Y, scaledSpeed and wind, releaseBitmap
 * and recycle, rebuildTexture and loadBitmap, setActive and animating, setWindSpeed and wind,
 * updateGravity and setOrientation. An implementation must override at least one side of each pair
 * it uses. Otherwise the defaults call each other until the stack overflows.
 */
package app.snowfall

import android.graphics.Canvas
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView

/**
 * One weather effect (snow, rain, mist) drawn over the picture. Positions are fractions of the
 * canvas; [count] is the 0..100 intensity the editor sets.
 *
 * Two sets of names are in use: the effects (SnowEffect, MistEffect, MistParticle) implement the
 * first group, the fairy snow (SnowflakeView), the editor and the flakes use the second. Each
 * group defaults to the other, so an effect overrides one of them.
 */
interface Particle {
    /**
     * The 0..100 intensity has no default, so every effect must declare it.
     */
    var count: Int

    fun draw(canvas: Canvas)

    /** Fall speed factor (0.333 for snow by default). */
    var intensity: Float
        get() = speed
        set(value) {
            speed = value
        }
    /** Tilt drift per frame, set from the accelerometer. */
    val gravityX: Float get() = offsetX
    val gravityY: Float get() = offsetY
    /** The wind speed last passed to [setWindSpeed]. */
    val scaledSpeed: Float get() = wind

    fun releaseBitmap() {
        recycle()
    }
    fun rebuildTexture(view: ParticleView) {
        loadBitmap(view)
    }
    fun setActive(active: Boolean) {
        animating = active
    }
    fun setWindSpeed(windSpeed: Float) {
        wind = windSpeed
    }
    fun updateGravity(tiltX: Float, tiltY: Float, orientation: Int) {
        setOrientation(tiltX, tiltY, orientation)
    }

    var speed: Float
        get() = intensity
        set(value) {
            intensity = value
        }
    var wind: Float
        get() = scaledSpeed
        set(value) {
            setWindSpeed(value)
        }
    val offsetX: Float get() = gravityX
    val offsetY: Float get() = gravityY
    /**
     * Reads as true unless overridden, and setting it reaches setActive.
     */
    var animating: Boolean
        get() = true
        set(value) {
            setActive(value)
        }

    fun recycle() {
        releaseBitmap()
    }
    fun loadBitmap(view: ParticleView) {
        rebuildTexture(view)
    }
    fun setOrientation(x: Float, y: Float, orientation: Int) {
        updateGravity(x, y, orientation)
    }
}
