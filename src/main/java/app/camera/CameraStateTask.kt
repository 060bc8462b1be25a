/*
 * Applies one recording-state change, chosen by the integer action, to the camera holder or to
 * each of its listeners. Action 0 starts recording: it marks each listener's fragment as
 * recording, locks its orientation, takes a snapshot and hides the top panel in a back-stack
 * transaction named "recording". Action 1 undoes this by popping that entry, clearing the flag and
 * unlocking orientation, so it depends on action 0 having run first. Action 3 only re-lays out the
 * camera view, and any unlisted action slides each fragment's side bar in.
 */
package app.camera

import android.app.Activity
import com.otaliastudios.cameraview.CameraView
import editor.CameraCaptureListener
import editor.CameraFragment
import editor.CameraTopPanelFragment
import holder.CameraViewHolder
import mobi.cylerix.gpstimecamera.R

class CameraStateTask(val camera: CameraViewHolder,
                      val action: Int) : Runnable {
	override fun run() {
		when (action) {
			// Each listener is cast to CameraCaptureListener, so a listener of any other type
			// makes the cast throw.
			0 -> for (listener in camera.listeners) {
				val fragment = (listener as CameraCaptureListener).fragment
				fragment.recordTimer.finished = false
				fragment.cameraState.isRecording.value = true
				// The binder is asserted non-null and throws if the fragment has none.
				val orientationManager = fragment.activityBinder!!
				// The locked flag means only the first request changes the orientation, and
				// repeated starts leave it alone.
				if (!orientationManager.locked) {
					orientationManager.locked = true
					(orientationManager.activity as Activity).requestedOrientation = 14
				}
				val snapshotView = fragment.binding?.cameraView
				// The snapshot is skipped when the layout has no camera view. Otherwise it is
				// scheduled on the engine's orchestrator under the BIND state, not taken inline.
				if (snapshotView != null) {
					snapshotView.takePictureSnapshot()
				}
				val parentFragmentManager = fragment.parentFragmentManager
				val panel = parentFragmentManager.findFragmentByTag(CameraTopPanelFragment::class.java.name)
				if (panel != null) {
					val transaction = parentFragmentManager.beginTransaction()
					transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
					transaction.hide(panel)
					// Action 1 pops this back-stack entry to show the panel again.
					transaction.addToBackStack("recording")
					transaction.commit()
					// This runs the hide now instead of waiting for the next frame, so the panel
					// is hidden before run returns.
					parentFragmentManager.executePendingTransactions()
				}
			}
			1 -> for (listener in camera.listeners) {
				val fragment = (listener as CameraCaptureListener).fragment
				// Popping the back stack after state is saved would throw, so the panel then stays
				// hidden while recording still ends.
				if (!fragment.parentFragmentManager.isStateSaved) {
					fragment.parentFragmentManager.popBackStack()
				}
				fragment.cameraState.isRecording.value = false
				val orientationManager = fragment.activityBinder!!
				if (orientationManager.locked) {
					orientationManager.locked = false
					(orientationManager.activity as Activity).requestedOrientation = 2
				}
			}
			2 -> for (listener in camera.listeners) {
				// Listeners take no action for this event.
			}
			// This branch touches only the holder's view and never reads the listeners.
			3 -> {
				(camera.cameraView as CameraView).requestLayout()
			}
			else -> for (listener in camera.listeners) {
				CameraFragment.animateSideBar((listener as CameraCaptureListener).fragment, true)
			}
		}
	}
}
