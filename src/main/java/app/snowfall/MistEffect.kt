/*
 * Animates falling grey ovals that slant with the wind and drift with device tilt over a
 * normalized 0..1 field that wraps on both axes. Each RainParticle holds only a position and a
 * back-reference to this effect. draw reads velocity, gravity, stepScale and intensity through
 * that owner, moves each drop, then paints it. setWindSpeed changes the horizontal velocity and
 * the slant angle, updateGravity turns tilt into per-frame offsets, and rebuildTexture records the
 * view's smaller side so draw can scale sizes, with 1080 assumed until then. setActive(false)
 * freezes motion while drawing continues.
 */
package app.snowfall

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.WindowManager
import app.geometry2.FloatPair
import kotlin.math.atan2
import kotlin.math.min
import kotlin.random.Random
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView

class MistEffect(context: Context, count: Int) : Particle {

    override var gravityX = 0f
        private set
    override var gravityY = 0f
        private set
    override var intensity = 20f
    private var referenceHeight = 1080f
    private val velocity = FloatPair(0f, .025f)
    /**
     * Slant in degrees: atan2 of the velocity gives 90 for straight-down motion, and subtracting
     * 90 turns that into 0, so ovals stay upright with no wind.
     */
    private var angle = atan2(velocity.y.toDouble(), velocity.x.toDouble()) * 180 / 3.141592653589793 - 90
    override val scaledSpeed: Float
        get() {
            return velocity.x * 10
        }
    private var viewWidth = 0

    private var active = true

    /**
     * Drops start at random normalized positions in 0..1 on both axes.
     */
    private val drops = ArrayList<RainParticle>(count).apply {
        repeat(count) {
            add(it, RainParticle(this@MistEffect, Random.nextFloat(), Random.nextFloat()))
        }
    }

    private val frameDelay = 1000 / (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.refreshRate
    /**
     * Per-frame factor of 1 / 16.67 ≈ .06 at 60 Hz and half that at 120 Hz, so drops cover the
     * same distance per second at any refresh rate.
     */
    private val stepScale = frameDelay / (1000f / 60) / (1000f / 60)

    override fun releaseBitmap() {}

    override var count = count
        set(value) {
            // Deviation is old minus new: a negative value appends fresh drops, a positive one
            // removes the oldest from the front of the list.
            val deviation = field - value
            if (deviation < 0) {
                repeat(-deviation) {
                    drops.add(RainParticle(this@MistEffect, Random.nextFloat(), Random.nextFloat()))
                }
            } else {
                repeat(deviation) {
                    drops.removeAt(0)
                }
            }
            field = value
        }

    override fun rebuildTexture(view: ParticleView) {
        viewWidth = view.measuredWidth
        referenceHeight = min(viewWidth, view.measuredHeight).toFloat()
    }

    override fun draw(canvas: Canvas) {
        // Sizes are set against referenceHeight, so a 540 px smaller side with referenceHeight
        // 1080 gives scale .5 and a 2 by 12 px oval.
        val scale = min(canvas.width, canvas.height) / referenceHeight
        drops.forEach {
            if (active) {
                // Velocity is scaled by frameDelay relative to a 60 Hz frame and by intensity: at
                // 60 Hz 0.025 / 16.67 × 20 ≈ 0.03 of the height per frame. gravityY is added unscaled.
                it.x += (it.owner.velocity.x + it.owner.gravityX) * it.owner.stepScale * it.owner.intensity
                it.y += it.owner.velocity.y * it.owner.stepScale * it.owner.intensity + it.owner.gravityY
                // Wrapping keeps coordinates in 0..1; a drop leaving the bottom re-enters at the
                // top in a new random column.
                if (it.y < 0f) it.y += 1f
                if (it.y > 1f) {
                    it.y -= 1f
                    it.x = Random.nextFloat()
                }
                if (it.x < 0f) it.x += 1f
                if (it.x > 1f) it.x -= 1f
            }

            val x = it.x * canvas.width
            val y = it.y * canvas.height
            canvas.save()
            // Rotating about the drop's top point leans the oval along the wind direction held in
            // angle.
            canvas.rotate(angle.toFloat(), x, y)
            try {
                // A new gradient for each drop runs from faint grey at the top to opaque grey 24 ×
                // scale below, the oval's bottom.
                rainPaint.shader = LinearGradient(x, y, x, y + 24 * scale, Color.argb(20, 150, 150, 150), Color.argb(255, 190, 190, 190), Shader.TileMode.MIRROR)
                canvas.drawOval(x - 2 * scale, y, x + 2 * scale, y + 24 * scale, rainPaint)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            canvas.restore()
        }
    }

    override fun setWindSpeed(windSpeed: Float) {
        velocity.x = windSpeed * .1f

        // With the fixed vertical speed .025, a windSpeed of .25 gives velocity.x .025 and an
        // angle of 45 − 90 = −45 degrees.
        angle = atan2(velocity.y.toDouble(), velocity.x.toDouble()) * 180 / 3.141592653589793 - 90
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * Tilt along y is scaled by .075 and along x by .05; codes 1 and 9 swap which gravity axis
     * each feeds, and any other code leaves gravity unchanged.
     */
    override fun updateGravity(tiltX: Float, tiltY: Float, orientation: Int) {
        when (orientation) {
            0 -> {
                gravityY = (-.075f * tiltY)
                gravityX = (.05f * tiltX)
            }
            1 -> {
                gravityY = (.05f * tiltX)
                gravityX = (.075f * tiltY)
            }
            8 -> {
                gravityY = (.075f * tiltY)
                gravityX = (-.05f * tiltX)
            }
            9 -> {
                gravityY = (-.05f * tiltX)
                gravityX = (-.075f * tiltY)
            }
        }
    }

    companion object {
        /**
         * Shared by every MistEffect; draw replaces its shader for each drop.
         */
        val rainPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            color = Color.GRAY
            strokeWidth = 4f
            isAntiAlias = true
        }
    }
}
