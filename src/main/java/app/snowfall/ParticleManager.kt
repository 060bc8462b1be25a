/*
 * Keeps the effects held in items together with the latest tilt readings; addEffect appends an
 * effect and applies the current visibility, and refreshEffects rebuilds every texture for a view.
 */
package app.snowfall

import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView
import viewmodel.tasks.TaskHolder

class ParticleManager : TaskHolder() {

    var state = ManagerState.NONE

    var tiltX: Float = 0f
    var tiltY: Float = 0f
    var rotation = 0
    var anchor = 0

    /**
     * Bitmaps are released before super.reset runs.
     */
    override fun reset() {
        state = ManagerState.NONE
        pendingEffects.clear()
        items?.forEach { it.releaseBitmap() }
        super.reset()
    }

    val pendingEffects = ArrayList<Particle>()
    var effectsVisible = true

    /**
     * With items null the effect isn't kept but still receives setActive.
     */
    fun addEffect(particle: Particle) {
        items?.let {
            it.add(particle)
            items = it
        }
        particle.setActive(effectsVisible)
    }

    fun refreshEffects(view: ParticleView) {
        items?.forEach {
            it.rebuildTexture(view)
        }
    }
}
