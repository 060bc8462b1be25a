/*
 * Draws fog as 255 soft white discs that swell and fade in and out at random spots spread half a
 * view beyond each edge. Each MistParticle2 carries a position and a phase. draw ages the phase,
 * drifts the disc sideways with the wind, respawns it once the phase nears 1, and stamps the
 * texture with a phase-based alpha and size. count is reinterpreted as an opacity level: it sets
 * maxAlpha, which both the texture built in rebuildTexture and the per-disc alpha use. Nothing is
 * drawn until rebuildTexture has produced a texture.
 */
package app.snowfall

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.view.WindowManager
import kotlin.math.min
import kotlin.random.Random
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView

class MistParticle(context: Context, intensity: Int) : Particle {

    // Highest alpha a particle reaches, derived from the 0..100 count value
    private var maxAlpha = (intensity * (PARTICLE_COUNT - MINIMUM_PARTICLE_COUNT) * LINEAR_FACTOR).toInt() + MINIMUM_PARTICLE_COUNT

    /**
     * Inverse of the setter, truncated both ways: count 50 stores 112 + 30 = 142, which reads back
     * as 112 / 225 × 100 ≈ 49.
     */
    override var count: Int
        get() {
            return ((maxAlpha - MINIMUM_PARTICLE_COUNT) / (PARTICLE_COUNT - MINIMUM_PARTICLE_COUNT).toFloat() * 100).toInt()
        }
        set(value) {
            maxAlpha = (value * (PARTICLE_COUNT - MINIMUM_PARTICLE_COUNT) * LINEAR_FACTOR).toInt() + MINIMUM_PARTICLE_COUNT
        }

    override var intensity = 1f
    override var gravityX = 0f
        private set
    override var gravityY = 0f
        private set
    /**
     * Stores windSpeed × .005, so scaledSpeed below returns the raw wind speed.
     */
    private var windFactor = 0f
        set(value) {
            field = value * .005f
        }
    override val scaledSpeed: Float
        get() = windFactor * 200
    private var referenceSize = 1080f
    private var flakeSize = 100f
    private var texture: Bitmap? = null
    private val bounds = Rect()

    private var active = true

    private val paint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 3f
        color = Color.argb(maxAlpha, 255, 255, 255)
        isAntiAlias = true
    }

    /**
     * The number of puffs stays at 255; positions start in −0.5..1.5, so puffs can sit half a view
     * beyond each edge.
     */
    private val flakes = ArrayList<MistParticle2>(PARTICLE_COUNT).apply {
        repeat(PARTICLE_COUNT) {
            add(it, MistParticle2(this@MistParticle, Random.nextFloat() * 2f + -.5f, Random.nextFloat() * 2f + -.5f))
        }
    }

    /**
     * Milliseconds per frame, about 16.67 on a 60 Hz display.
     */
    private val frameDelay = 1000 / (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.refreshRate

    override fun releaseBitmap() {
        texture?.recycle()
    }

    override fun rebuildTexture(view: ParticleView) {
        referenceSize = min(view.measuredWidth, view.measuredHeight).toFloat()
        flakeSize = referenceSize * .7f
        // The texture bakes in maxAlpha as it was at rebuild time; a zero-sized view leaves
        // texture null, and draw then skips every puff.
        texture = if (flakeSize > 0f) {
            Bitmap.createBitmap(flakeSize.toInt(), flakeSize.toInt(), Bitmap.Config.ARGB_8888).apply {
                val size = flakeSize / 2
                Canvas(this).drawCircle(size, size, size, Paint().apply {
                    style = Paint.Style.FILL_AND_STROKE
                    strokeWidth = 3f
                    color = Color.WHITE
                    // Fades from white at maxAlpha at the centre to fully transparent at
                    // the rim.
                    shader = RadialGradient(size, size, size, Color.argb(maxAlpha, 255, 255, 255), 0, Shader.TileMode.CLAMP)
                    isAntiAlias = true
                })
            }
        } else null
    }

    override fun draw(canvas: Canvas) {
        val scale = min(canvas.width, canvas.height) / referenceSize

        flakes.forEach {
            if (active) {
                // Phase runs from 0 towards 1; at .99 the puff respawns at a new spot with phase
                // 0, otherwise it ages by intensity × .01 per frame, about 100 frames a cycle at
                // intensity 1.
                if (it.phase >= .99f) {
                    it.x = Random.nextFloat() * 2f + -.5f
                    it.y = Random.nextFloat() * 2f + -.5f
                    it.phase = 0f
                } else {
                    it.phase += it.owner.intensity * .01f
                    // Step grows with frameDelay, so drift per second doesn't depend on refresh
                    // rate: windSpeed 1 at 60 Hz moves 1 / 200 × 16.67 ≈ .083 of the width per
                    // frame.
                    it.x += it.owner.scaledSpeed / 200f * frameDelay
                }
                // x wraps across the 2-wide span −0.5..1.5; y stays fixed until the next respawn.
                if (it.x < -.5f) it.x += 2f
                if (it.x > 1.5f) it.x -= 2f
            }

            // Alpha rises and falls as a triangle over the phase: .25 and .75 both give half of
            // maxAlpha, and .5 gives all of it.
            paint.alpha = if (it.phase >= .5f) ((1 - it.phase) * 2 * maxAlpha).toInt() else (it.phase * 2 * maxAlpha).toInt()
            val x = it.x * canvas.width
            val y = it.y * canvas.height
            // Half-extent of the drawn square, growing from near zero to about flakeSize / 2 as
            // the phase nears 1.
            val size = (.1f + flakeSize * it.phase) / 2 * scale
            bounds.left = (x - size).toInt()
            bounds.top = (y - size).toInt()
            bounds.right = (x + size).toInt()
            bounds.bottom = (y + size).toInt()

            // The per-puff paint alpha multiplies with the alpha already baked into the texture.
            texture?.let { canvas.drawBitmap(it, null, bounds, paint) }
        }
    }

    override fun setWindSpeed(windSpeed: Float) {
        this.windFactor = windSpeed
    }

    /**
     * Raw tilt values, unscaled; codes 1 and 9 swap axes, and any other code keeps the previous
     * gravity.
     */
    override fun updateGravity(tiltX: Float, tiltY: Float, orientation: Int) {
        when (orientation) {
            0 -> {
                gravityX = tiltX
                gravityY = tiltY
            }
            1 -> {
                gravityX = tiltY
                gravityY = tiltX
            }
            8 -> {
                gravityX = tiltX
                gravityY = tiltY
            }
            9 -> {
                gravityX = tiltY
                gravityY = tiltX
            }
        }
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    companion object {
        /**
         * count maps 0..100 onto alpha 30..255 through LINEAR_FACTOR, and PARTICLE_COUNT also
         * fixes the number of puffs.
         */
        private const val LINEAR_FACTOR = .01f
        private const val MINIMUM_PARTICLE_COUNT = 30
        private const val PARTICLE_COUNT = 255
    }
}
