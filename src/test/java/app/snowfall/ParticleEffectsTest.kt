/*
 * Drives the particle feature from the camera page under Robolectric. A pick in the effect list
 * adds an effect to the camera's loader. The ParticleView is sized by hand and drawn into a
 * recording Canvas, so each frame's drawing can be counted. The editor's seek bar changes that
 * count, and a simulated gyroscope event changes the sideways drift. Frames are compared point by
 * point, so the test relies on each draw moving the particles and on the particles keeping their
 * order between draws.
 */
package app.snowfall

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.enums.ParticleEditorFragment
import app.enums.ParticleListFragment
import editor.CameraFragment
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Job 8 from the camera page: snow, then rain over the preview; intensity sets how many; tilt drifts them. */
@RunWith(RobolectricTestRunner::class)
class ParticleEffectsTest : mobi.cylerix.gpstimecamera.AppTest() {
    /** Records the snow dots/streaks (points) and rain drops (ovals) drawn. */
    class Recorder(bitmap: Bitmap) : Canvas(bitmap) {
        /**
         * Holds one entry per drawPoint call, in draw order, so entries from two frames are paired
         * by index.
         */
        val points = ArrayList<Pair<Float, Float>>()
        var ovals = 0
        /**
         * Only points and ovals are recorded; every other draw call still reaches the bitmap
         * through Canvas.
         */
        override fun drawPoint(x: Float, y: Float, paint: Paint) { points.add(x to y) }
        override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) { ovals++ }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! fails the test if the row at that adapter position has no bound view holder.
     */
    private fun pick(list: ParticleListFragment, position: Int) =
        tap(list.requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!.itemView)

    @Test
    fun snowThenRainFromCameraPage() {
        val app = RuntimeEnvironment.getApplication()
        val sensors = app.getSystemService(SensorManager::class.java)
        // The gyroscope is registered before the activities are built, so a lookup of it during
        // their setup finds it. The same object is later given to the event builder.
        val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
        shadowOf(sensors).addSensor(gyroscope)
        // Location is granted up front so that start-up reaches the camera page instead of the
        // permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        val camera = find(main.supportFragmentManager, CameraFragment::class.java)!!
        val panels = camera.parentFragmentManager
        val manager = camera.dataViewModel.loader

        tap(main.findViewById(R.id.btn_particles))
        // Runs the fragment transaction that shows the effect list before the list is looked up.
        idle()
        pick(panels.findFragmentById(R.id.bottom_container) as ParticleListFragment, 1)
        // single() also checks that the first pick added exactly one effect.
        val snow = manager.items!!.single() as SnowEffect
        val panel = main.findViewById<ParticleView>(R.id.particle_panel)
        val size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        panel.measure(size, size)
        // The panel has no size until it is measured and laid out; 200 px matches the width used
        // for the wrap-around shifts below.
        panel.layout(0, 0, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Each call draws one frame into a fresh Recorder over the same bitmap, so counts never
        // carry over between frames.
        fun frame() = Recorder(bitmap).also { panel.draw(it) }
        // Intensity 50 by default: two dots and one streak per unit.
        assertEquals(150, frame().points.size)

        val editor = panels.findFragmentById(R.id.bottom_container) as ParticleEditorFragment
        tap(editor.requireView().findViewById(R.id.btn_intensity))
        editor.requireView().findViewById<SeekBar>(R.id.seek_bar).progress = 10
        // The new count shows on the next frame straight from the seek bar, before Apply: 10 units
        // × 3 points = 30.
        assertEquals(30, frame().points.size)
        tap(editor.requireView().findViewById(R.id.apply_button))
        // After Apply and an idle, the bottom container holds the list again, ready for the second
        // pick.
        idle()

        pick(panels.findFragmentById(R.id.bottom_container) as ParticleListFragment, 2)
        assertTrue(manager.items!![1] is MistEffect)
        val first = frame()
        assertEquals(30, first.points.size)
        // Adding the second effect leaves the snow at its last count of 30 points; the 50 ovals
        // come from the new effect.
        assertEquals(50, first.ovals)

        // Shifts are taken modulo the view's 200 px, since a flake that leaves one edge comes back at the other.
        fun shift(a: Float, b: Float) = ((b - a) % 200f + 200f) % 200f
        val second = frame().points
        // More than 25 of the 30 points must move down by up to 100 px between two frames, so a
        // few points may fail the check.
        assertTrue(second.indices.count { shift(first.points[it].second, second[it].second) in 0.01f..100f } > 25)
        val event = SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(floatArrayOf(0f, 4f, 0f)).build()
        shadowOf(sensors).sendSensorEventToListeners(event)
        // Sending the event to listeners updates the loader before this line; the y value of 4 is
        // stored as tiltY unchanged.
        assertEquals(4f, manager.tiltY)
        // Upright, the tilt's y reading drives snow sideways by 0.025 of the width per unit: 20 px a frame here.
        assertEquals(0.1f, snow.gravityX, 1e-6f)
        val tilted = frame().points
        // The 15 to 25 px window allows 5 px either way around the 20 px sideways step.
        assertTrue(second.indices.count { shift(second[it].first, tilted[it].first) in 15f..25f } > 25)
    }
}
