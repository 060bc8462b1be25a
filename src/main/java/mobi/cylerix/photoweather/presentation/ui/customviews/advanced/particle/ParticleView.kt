/*
 * Draws the particle manager's items each frame and keeps requesting frames while animation is on
 * and particles exist. Effects are refreshed whenever a manager arrives after layout or the size
 * changes, and a gyroscope listener lives only between attach and detach.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import app.snowfall.ParticleManager
import app.snowfall.TiltListener

/**
 * Layer over the camera preview / edited picture that draws the weather effects of
 * [particleManager] and, while [continuousDrawing], animates them frame by frame. Device tilt
 * (gyroscope) shifts the particles through [TiltListener].
 */
class ParticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var particleManager: ParticleManager? = null
        set(value) {
            field = value
            // Before the first layout, width and height are 0, so refreshing is left to
            // onSizeChanged.
            if (width > 0 && height > 0) value?.refreshEffects(this)
            invalidate()
        }

    /** False stops the animation; the particles are then drawn where they are. */
    var continuousDrawing = true
        set(value) {
            field = value
            // Redrawing once restarts the frame loop in onDraw when this is set back to true.
            invalidate()
        }

    private val tiltListener = TiltListener(this)

    /** The screen orientation code (ActivityInfo.SCREEN_ORIENTATION_*) the tilt axes are mapped with. */
    val defaultOrientation: Int
        get() = when (display?.rotation) {
            // A view not attached to a window has no display, and a null rotation falls to
            // portrait.
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.let {
            // Without a gyroscope nothing is registered and the particles get no tilt.
            sensorManager.registerListener(tiltListener, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onDetachedFromWindow() {
        (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.unregisterListener(tiltListener)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes are skipped so effects are never laid out in an empty area.
        if (w > 0 && h > 0) particleManager?.refreshEffects(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val particles = particleManager?.items ?: return
        particles.forEach { it.draw(canvas) }
        // Schedules the next frame; the loop ends by itself when the list is empty, drawing is
        // off, or the manager is null above.
        if (continuousDrawing && particles.isNotEmpty()) postInvalidateOnAnimation()
    }
}
