/*
 * Copies values[0] and values[1] of each sensor event, plus the view's defaultOrientation, onto
 * the view's particle manager and passes them to every effect's updateGravity. Nothing happens
 * when the view has no manager, and accuracy changes are ignored.
 */
package app.snowfall

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView

class TiltListener(val view: ParticleView) : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        view.particleManager?.let {
            val tiltX = event.values[0]
            val tiltY = event.values[1]
            val rotation = view.defaultOrientation
            it.tiltX = tiltX
            it.tiltY = tiltY
            it.rotation = rotation
            it.items?.forEach {
                it.updateGravity(tiltX, tiltY, rotation)
            }
        }
    }
}
