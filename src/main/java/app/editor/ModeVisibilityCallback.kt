package app.editor

import android.view.View
import camera.CameraMode
import app.preview.PhotoViewHolder

/**
 * Observer that switches between the still preview and the video texture. Mode 0 also drives
 * particle playback; any other mode only swaps visibility.
 */
class ModeVisibilityCallback(private val binding: PhotoViewHolder, private val mode: Int) : (CameraMode) -> Unit {

    override fun invoke(cameraMode: CameraMode) {
        when (mode) {
            0 -> {
                // Identity check against Photo; every other camera mode takes the video branch.
                if (cameraMode === CameraMode.Photo) {
                    binding.photoPreview.visibility = View.VISIBLE
                    binding.textureView.visibility = View.GONE
                    val particleView = binding.particleView
                    // A still picture shows the particles where they are, without animating them.
                    particleView.continuousDrawing = false
                    // With no particle manager only the drawing mode changes. A null particle list
                    // leaves no particle to toggle.
                    particleView.particleManager?.let { pm ->
                        pm.value?.let { list ->
                            for (particle in list) particle.setActive(false)
                        }
                    }
                } else {
                    binding.photoPreview.visibility = View.GONE
                    binding.textureView.visibility = View.VISIBLE
                    val particleView = binding.particleView
                    // Particles play and are active only while the texture view is shown.
                    // A video plays the particle animation along with it.
                    particleView.continuousDrawing = true
                    particleView.particleManager?.let { pm ->
                        pm.value?.let { list ->
                            for (particle in list) particle.setActive(true)
                        }
                    }
                }
            }
            else -> {
                // Particle state is left as it is in this mode.
                if (cameraMode === CameraMode.Photo) {
                    binding.photoPreview.visibility = View.VISIBLE
                    binding.textureView.visibility = View.GONE
                } else {
                    binding.photoPreview.visibility = View.GONE
                    binding.textureView.visibility = View.VISIBLE
                }
            }
        }
    }
}
