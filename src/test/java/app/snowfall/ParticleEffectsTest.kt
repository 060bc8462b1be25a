package app.snowfall

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.hardware.Sensor
import android.view.View
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Job 8: snow over the picture falls frame by frame, and tilting the device drifts it sideways. */
@RunWith(RobolectricTestRunner::class)
class ParticleEffectsTest : mobi.cylerix.gpstimecamera.AppTest() {
    /** Records where the snow dots and streaks are drawn. */
    class PointRecorder(bitmap: Bitmap) : Canvas(bitmap) {
        val points = ArrayList<Pair<Float, Float>>()
        override fun drawPoint(x: Float, y: Float, paint: Paint) {
            points.add(x to y)
        }
    }

    @Test
    fun snowFallsAndTiltShiftsIt() {
        val context = RuntimeEnvironment.getApplication()
        val manager = ParticleManager()
        val snow = SnowEffect(context, 10)
        manager.addEffect(snow)
        val view = ParticleView(context)
        view.particleManager = manager
        val size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        view.measure(size, size)
        view.layout(0, 0, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        fun frame() = PointRecorder(bitmap).also { view.draw(it) }.points

        val first = frame()
        val second = frame()
        assertEquals(30, first.size)
        // Shifts are taken modulo the view's 200 px, since a flake that leaves one edge comes back at the other.
        fun shift(a: Float, b: Float) = ((b - a) % 200f + 200f) % 200f
        assertTrue(first.indices.count { shift(first[it].second, second[it].second) in 0.01f..100f } > 25)

        val event = SensorEventBuilder.newBuilder()
            .setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
            .setValues(floatArrayOf(0f, 4f, 0f)).build()
        TiltListener(view).onSensorChanged(event)
        assertEquals(4f, manager.tiltY)
        assertEquals(0.1f, snow.gravityX, 1e-6f)
        val tilted = frame()
        // A gravity of 0.1 moves every particle a tenth of the width (20 px) per frame.
        assertTrue(second.indices.count { shift(second[it].first, tilted[it].first) in 15f..25f } > 25)
    }
}
