/*
 * Switches the preview between the still image and the video surface when the camera mode changes.
 * The binding constructor takes the photo view, texture view and particle view of the photo
 * layout. Mode 0 also pauses or resumes the particle layer: Photo stops continuous drawing and
 * deactivates every particle, and any other camera mode restarts drawing and activates them. Any
 * other mode value only swaps the two views' visibility.
 */
package app.editor

import android.view.View
import camera.CameraMode
import android.widget.ImageView
import databinding.FragmentPhotoBinding
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView

class ModeVisibilityCallback(
    private val photoPreview: ImageView,
    private val textureView: View,
    private val particleView: ParticleView,
    private val mode: Int
) : (CameraMode) -> Unit {

    /** The photo layout of the editor and of the mass-share preview. */
    constructor(binding: FragmentPhotoBinding, mode: Int) :
        this(binding.photoView, binding.textureView, binding.particleView, mode)

    /**
     * Called with each new camera mode by the observer it is registered as.
     */
    override fun invoke(cameraMode: CameraMode) {
        when (mode) {
            0 -> {
                // Compared by identity, so only the Photo instance itself picks the image view;
                // every other camera mode shows the texture view.
                if (cameraMode === CameraMode.Photo) {
                    photoPreview.visibility = View.VISIBLE
                    textureView.visibility = View.GONE
                    // The particles stop moving; new ones start inactive.
                    particleView.continuousDrawing = false
                    // With no particle manager only the drawing flag changes. A null particle list
                    // leaves no particle to toggle.
                    particleView.particleManager?.let { pm ->
                        pm.effectsVisible = false
                        pm.items?.let { list ->
                            for (particle in list) particle.setActive(false)
                        }
                    }
                } else {
                    photoPreview.visibility = View.GONE
                    textureView.visibility = View.VISIBLE
                    // Mirror of the photo branch: drawing resumes, effects show again and every
                    // particle in the list is activated.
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
                if (cameraMode === CameraMode.Photo) {
                    photoPreview.visibility = View.VISIBLE
                    textureView.visibility = View.GONE
                } else {
                    photoPreview.visibility = View.GONE
                    textureView.visibility = View.VISIBLE
                }
            }
        }
    }
}
