package app.editor

import android.view.View
import camera.CameraMode
import databinding.FragmentPhotoBinding

/**
 * Observer that switches between the still preview and the video texture. Mode 0 also drives
 * particle playback; any other mode only swaps visibility.
 */
class ModeVisibilityCallback(private val binding: FragmentPhotoBinding, private val mode: Int) : (CameraMode) -> Unit {

    override fun invoke(cameraMode: CameraMode) {
        when (mode) {
            0 -> {
                // Identity check against Photo; every other camera mode takes the video branch.
                if (cameraMode === CameraMode.Photo) {
                    binding.photoView.visibility = View.VISIBLE
                    binding.textureView.visibility = View.GONE
                    val particleView = binding.particleView
                    // The particles stop moving; new ones start inactive.
                    particleView.continuousDrawing = false
                    // With no particle manager only recordingMode changes. A null particle list
                    // leaves no particle to toggle.
                    particleView.particleManager?.let { pm ->
                        pm.effectsVisible = false
                        pm.items?.let { list ->
                            for (particle in list) particle.setActive(false)
                        }
                    }
                } else {
                    binding.photoView.visibility = View.GONE
                    binding.textureView.visibility = View.VISIBLE
                    val particleView = binding.particleView
                    // Particles play and are active only while the texture view is shown.
                    particleView.continuousDrawing = true
                    particleView.particleManager?.let { pm ->
                        pm.effectsVisible = true
                        pm.items?.let { list ->
                            for (particle in list) particle.setActive(true)
                        }
                    }
                }
            }
            else -> {
                // Particle state is left as it is in this mode.
                if (cameraMode === CameraMode.Photo) {
                    binding.photoView.visibility = View.VISIBLE
                    binding.textureView.visibility = View.GONE
                } else {
                    binding.photoView.visibility = View.GONE
                    binding.textureView.visibility = View.VISIBLE
                }
            }
        }
    }
}
