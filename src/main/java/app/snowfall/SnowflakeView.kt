/*
 * Animates and paints a field of Snowflake particles on a Canvas. Positions are kept as fractions
 * from 0 to 1 and scaled to the canvas on each draw. draw both advances each flake, unless
 * animating is off, and paints it. Per-frame steps are divided by a refresh-rate factor. Flakes
 * are drawn from the bitmap made by loadBitmap, or as three crossed lines when none was loaded.
 * loadBitmap needs a measured view, because it also sets the reference size used to scale flakes.
 */
package app.snowfall

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.WindowManager

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView

import androidx.appcompat.content.res.AppCompatResources

internal class SnowflakeView(context: Context, count: Int) : Particle {
    override var count: Int = count
        set(value) {
            // Growing adds flakes at random positions; shrinking removes the oldest ones from the
            // front; an unchanged value does nothing.
            val difference = value - field
            if (difference > 0) {
                repeat(difference) {
                    flakes.add(Snowflake(this, Random.nextFloat(), Random.nextFloat()))
                }
            } else {
                repeat(-difference) {
                    flakes.removeAt(0)
                }
            }
            field = value
        }

    override var offsetX = 0f
    override var offsetY = 0f

    private var windFactor = 0f
    /**
     * The stored factor is the set value times 0.05, and the getter multiplies by 20, so setting 2
     * stores 0.1 and reads back 2.
     */
    override var wind: Float
        get() = windFactor * 20
        set(value) {
            windFactor = value * 0.05f
        }
    override var speed = 0.333f

    /**
     * This is the reference size that flake sizes are scaled against: 1080 until loadBitmap
     * replaces it with the smaller side of the view.
     */
    private var scale = 1080f
    private var bitmap: Bitmap? = null
    private val bounds = RectF()
    override var animating = true

    private val flakes: MutableList<Snowflake> = ArrayList(count)
    private val frameDelay: Float
    private val stepDivisor: Float

    companion object {
        /**
         * One paint is shared by all instances, and draw changes its alpha for each flake.
         */
        private val paint = Paint().apply {
            color = Color.WHITE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 6f
            isAntiAlias = true
        }
    }

    init {
        for(i in 0 until count) {
            flakes.add(i, Snowflake(this, Random.nextFloat(), Random.nextFloat()))
        }
        // Milliseconds per frame; at 60 Hz this is about 16.7. Each step is divided by stepDivisor,
        // which equals it at 60 Hz and grows with the refresh rate, so the speed per second stays.
        frameDelay =
            1000 / (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.refreshRate
        // At 120 Hz the frame delay is about 8.33 ms and the divisor about 33.3, so each frame
        // moves half as far as at 60 Hz.
        stepDivisor = (1000f / 60) * (1000f / 60) / frameDelay
    }

    override fun recycle() {
        bitmap?.recycle()
    }

    /**
     * Each supported orientation code maps the two tilt axes to offsets with its own swap and
     * signs; other codes leave the offsets unchanged. At code 0, x 4 gives offsetX 0.1 per frame.
     */
    override fun setOrientation(x: Float, y: Float, orientation: Int) {
        when (orientation) {
            0 -> {
                offsetX = x * 0.025f
                offsetY = y * -0.025f
            }
            1 -> {
                offsetX = y * 0.025f
                offsetY = x * 0.025f
            }
            8 -> {
                offsetX = x * -0.025f
                offsetY = y * 0.025f
            }
            9 -> {
                offsetX = y * -0.025f
                offsetY = x * -0.025f
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // With a 540-pixel short side and a scale of 1080, sizeScale is 0.5.
        val screenSize = min(canvas.width, canvas.height)
        val sizeScale = screenSize / scale
        var x: Float
        var y: Float
        var dx: Float
        var dy: Float
        for (snowflake in flakes) {
            // When animating is off, flakes are still painted at their last positions.
            if (animating) {
                // A Snowflake starts with z 1, which makes edge 0, so positions wrap within 0 to
                // 1.
                val zDelta = snowflake.z
                val flakeSet = snowflake.snowflakeSet
                Snowflake.rotate(snowflake.velocity, snowflake.spin)
                snowflake.x += snowflake.velocity.x * 0.1f / stepDivisor / zDelta
                snowflake.x += flakeSet.wind * 0.5f / stepDivisor / zDelta
                // At 60 Hz and speed 0.333, y grows by about 0.002 per frame, so crossing the
                // screen takes about 8.3 s.
                snowflake.y += flakeSet.speed * 0.1f / stepDivisor / zDelta
                // Tilt offsets are added without the refresh divisor, so they move flakes farther
                // per second at higher refresh rates.
                snowflake.x += flakeSet.offsetX
                snowflake.y += flakeSet.offsetY
                val edge = 1 - zDelta
                if (snowflake.y < 0f - edge) snowflake.y += 1f + edge
                if (snowflake.y > 1f + edge) {
                    snowflake.y -= 1f + edge
                    snowflake.x = Random.nextFloat()
                }
                if (snowflake.x < 0f - edge) snowflake.x += 1f + edge
                if (snowflake.x > 1f + edge) snowflake.x -= 1f + edge
            }
            x = snowflake.x * canvas.width
            y = snowflake.y * canvas.height
            bitmap?.let {
                // The flake is turned by the velocity's direction in degrees, measured from the y
                // axis.
                val angle: Float = (atan2(snowflake.velocity.x, snowflake.velocity.y) * 180 / Math.PI).toFloat()
                // At size 10 and sizeScale 0.5, the bitmap fills a 20-pixel square centred on the
                // flake.
                val snowflakeSize = snowflake.size * 2 * sizeScale
                bounds.left = x - snowflakeSize
                bounds.top = y - snowflakeSize
                bounds.right = x + snowflakeSize
                bounds.bottom = y + snowflakeSize
                // Larger flakes are drawn fainter. Because sizes are whole numbers, the gaps
                // between bands are never reached.
                val alpha = when (snowflake.size) {
                    in 5f..10f -> 255
                    in 11f..15f -> 210
                    in 16f..20f -> 170
                    in 21f..25f -> 130
                    else -> 255
                }
                paint.alpha = alpha
                // Saving and restoring keeps each flake's rotation from carrying over to the next
                // draw.
                canvas.save()
                canvas.rotate(angle, x, y)
                canvas.drawBitmap(it, null, bounds, paint)
                canvas.restore()
            } ?: run {
                // Three lines at velocity.x - 1, velocity.x and velocity.x + 1 radians cross at
                // the centre to form a six-pointed star.
                val lineLength = 12f * sizeScale
                val angle = snowflake.velocity.x
                dx = lineLength * cos(angle - 1)
                dy = lineLength * sin(angle - 1)
                canvas.drawLine(x - dx, y - dy, x + dx, y + dy, paint)
                dx = lineLength * cos(angle)
                dy = lineLength * sin(angle)
                canvas.drawLine(x - dx, y - dy, x + dx, y + dy, paint)
                dx = lineLength * cos(angle + 1)
                dy = lineLength * sin(angle + 1)
                canvas.drawLine(x - dx, y - dy, x + dx, y + dy, paint)
            }
        }
    }

    override fun loadBitmap(view: ParticleView) {
        // The view must already be measured; when the canvas matches the view, sizeScale is then
        // 1.
        scale = min(view.measuredWidth, view.measuredHeight).toFloat()
        // The drawable is drawn into a bitmap at its own intrinsic size; if the drawable cannot be
        // loaded, the bitmap is left as it was.
        AppCompatResources.getDrawable(view.context, R.drawable.ic_snowflake)?.let { drawable ->
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            ).apply {
                val canvas = Canvas(this)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
    }
}
