/*
 * Renders snow as three layers drawn in order: small full-alpha dots, larger half-transparent
 * streaks, and a few soft discs stamped from a radial-gradient bitmap. Each flake is a
 * DriftingSnowflake owned by this effect and advanced by its move with stepDivisor while active.
 * Positions are normalized and multiplied by the canvas size. rebuildTexture records the view's
 * smaller side as referenceSize and builds the disc bitmap, so halos appear only after it has run.
 * setWindSpeed, updateGravity and the count setter adjust wind, gravity and the flake lists.
 */
package app.snowfall

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.view.WindowManager
import kotlin.math.min
import kotlin.random.Random
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView

class SnowEffect(context: Context, count: Int) : Particle {

    override var intensity = 0.333f
    override var gravityX = 0f
        private set
    override var gravityY = 0f
        private set
    private var windFactor = 0f
        set(value) {
            field = value * .05f
        }
    override val scaledSpeed: Float
        get() = windFactor * 20
    private var referenceSize = 1080f
    private var texture: Bitmap? = null
    private val bounds = RectF(0f, 0f, 0f, 0f)

    private var active = true

    /**
     * dots holds twice count flakes, streaks holds count, and halos holds one to three soft discs.
     */
    private val dots = ArrayList<DriftingSnowflake>(count * 2)
    private val streaks = ArrayList<DriftingSnowflake>(count)
    private val halos = ArrayList<DriftingSnowflake>(2)

    /**
     * Milliseconds per frame, e.g. about 16.67 on a 60 Hz display.
     */
    private val frameDelay = 1000 / (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.refreshRate
    /** Passed to every move call: frameDelay at 60 Hz, growing with the refresh rate, so the speed per second stays. */
    private val stepDivisor = (1000f / 60) * (1000f / 60) / frameDelay

    init {

        for (k in 0 until count * 2) {
            dots.add(DriftingSnowflake(this, Random.nextFloat(), Random.nextFloat(), 1f).apply { size *= 1.5f })
        }

        for (k in 0 until count) {
            streaks.add(DriftingSnowflake(this, Random.nextFloat(), Random.nextFloat(), 1f).apply { size *= 2f; zoom = 2f })
        }

        // At creation a second halo appears only above 50; the count setter uses 33 and 66 as
        // thresholds instead.
        halos.add(DriftingSnowflake(this, Random.nextFloat(), Random.nextFloat(), 0.1f))
        if (count > 50) halos.add(DriftingSnowflake(this, Random.nextFloat(), Random.nextFloat(), 0.2f))
    }

    override fun releaseBitmap() {
        texture?.recycle()
    }

    override var count = count
        set(value) {
            // Each unit of difference adds or removes two dots and one streak, so the 2:1 ratio
            // holds; removal takes the oldest flakes from the front.
            var deviation = field - value
            if (deviation < 0) {
                deviation = -deviation
                repeat(deviation) {
                    dots.add(DriftingSnowflake(this, Random.nextFloat(), Random.nextFloat(), 1f).apply { size *= 1.5f })
                    dots.add(DriftingSnowflake(this, Random.nextFloat(), Random.nextFloat(), 1f).apply { size *= 1.5f })
                    streaks.add(DriftingSnowflake(this, Random.nextFloat(), Random.nextFloat(), 1f).apply { size *= 2f; zoom = 2f })
                }
            } else {
                repeat(deviation) {
                    dots.removeAt(0)
                    dots.removeAt(0)
                    streaks.removeAt(0)
                }
            }
            if (value > 33) {
                // New halos get depth .1, .2 or .3, since nextInt(1, 4) yields 1 to 3.
                if (halos.size < 2) halos.add(DriftingSnowflake(this, Random.nextFloat(), Random.nextFloat(), (Random.nextInt(1, 4)).toFloat() * .1f))
                if (value > 66 && halos.size < 3) halos.add(DriftingSnowflake(this, Random.nextFloat(), Random.nextFloat(), (Random.nextInt(1, 4)).toFloat() * .1f))
            } else {
                // At 33 or less only one halo is kept.
                while (halos.size > 1) halos.removeAt(0)
            }
            field = value
        }

    override fun rebuildTexture(view: ParticleView) {
        referenceSize = min(view.measuredWidth, view.measuredHeight).toFloat()
        // The previous bitmap is recycled before it is replaced.
        texture?.recycle()
        // Texture side is half the view's smaller side; the gradient stops at alpha 150, 100 and 0
        // sit evenly spaced from centre to rim.
        val size = min(view.width, view.height) / 2
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            color = Color.WHITE
            shader = RadialGradient(size.toFloat() / 2, size.toFloat() / 2, size.toFloat() / 2, intArrayOf(
                Color.argb(150, 255, 255, 255),
                Color.argb(100, 255, 255, 255),
                Color.argb(0, 255, 255, 255)
            ), null, Shader.TileMode.CLAMP)
        }
        canvas.drawOval(0f, 0f, size.toFloat(), size.toFloat(), paint)
        texture = bitmap
    }

    override fun draw(canvas: Canvas) {
        val ratio = min(canvas.width, canvas.height) / referenceSize
        // dotPaint is shared by every SnowEffect, so alpha is set before each layer and put back
        // to 255 afterwards.
        dotPaint.alpha = 255

        dots.forEach {
            if (active) it.move(stepDivisor)
            dotPaint.strokeWidth = it.size * ratio
            canvas.drawPoint(it.x * canvas.width, it.y * canvas.height, dotPaint)
        }

        dotPaint.alpha = 130
        streaks.forEach {
            if (active) it.move(stepDivisor)
            // Streak size was already doubled at creation, so the stroke is six times a fresh
            // flake's size before ratio.
            dotPaint.strokeWidth = it.size * 3 * ratio
            canvas.drawPoint(it.x * canvas.width, it.y * canvas.height, dotPaint)
        }
        dotPaint.alpha = 255

        // Halos are drawn only while intensity is below 2; the default is .333.
        if (intensity < 2f) {
            halos.forEach {
                if (active) it.move(stepDivisor)
                // Until rebuildTexture has run, halos still move but are not drawn.
                val bitmap = texture ?: return@forEach
                val x = it.x * canvas.width
                val y = it.y * canvas.height
                // Half-extents shrink with depth: z .1 gives .45 of the bitmap width on each side,
                // .9 in total, before ratio.
                val width = (((1 - it.z) * bitmap.width / 2) * ratio)
                val height = (((1 - it.z) * bitmap.height / 2) * ratio)
                bounds.set(x - width, y - height, x + width, y + height)
                canvas.drawBitmap(bitmap, null, bounds, dotPaint)
            }
        }
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun setWindSpeed(windSpeed: Float) {
        // windFactor stores windSpeed × .05, so scaledSpeed returns windSpeed unchanged.
        windFactor = windSpeed
    }

    /**
     * Both axes scale by .025; codes 1 and 9 swap axes, and any other code leaves gravity as it
     * was.
     */
    override fun updateGravity(tiltX: Float, tiltY: Float, orientation: Int) {
        when (orientation) {
            0 -> {
                gravityX = .025f * tiltX
                gravityY = -.025f * tiltY
            }
            1 -> {
                gravityY = .025f * tiltX
                gravityX = .025f * tiltY
            }
            8 -> {
                gravityY = .025f * tiltY
                gravityX = -.025f * tiltX
            }
            9 -> {
                gravityY = -.025f * tiltX
                gravityX = -.025f * tiltY
            }
        }
    }

    companion object {
        val dotPaint = Paint().apply {
            color = Color.WHITE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 2f
            isAntiAlias = true
        }
    }
}
