package app.camera

import android.app.Activity
import android.view.View
import androidx.fragment.app.a_2
import com.otaliastudios.cameraview.CameraView
import editor.CameraEventListener
import editor.CameraFragment
import editor.CameraTopPanelFragment
import engine.CameraSnapshotTask
import holder.CameraViewHolder
import mobi.cylerix.gpstimecamera.R
import orchestration.CameraThreadType

class CameraStateTask(val camera: CameraViewHolder,
                      val action: Int) : Runnable {
	override fun run() {
		// action 0 starts recording and 1 ends it. Action 2 walks listeners without acting, 3 only
		// relayouts, and any other value updates capture state.
		when (action) {
			0 -> for (listener in (camera.cameraView as CameraView).t) {
				val fragment = (listener as CameraEventListener).fragment
				fragment.captureStatus.active = false
				fragment.cameraState.isRecording.k(true)
				val orientationManager = fragment.orientationManager
				// The locked flag makes the orientation change run once. 14 is the platform's
				// locked orientation constant.
				if (!orientationManager.locked) {
					orientationManager.locked = true
					(orientationManager.activity as Activity).requestedOrientation = 14
				}
				val snapshotView = fragment.layout?.cameraView
				// The snapshot is skipped when the layout has no camera view. Otherwise it is
				// scheduled on the controller's orchestrator under the BIND thread type, not taken
				// inline.
				if (snapshotView != null) {
					val callback = PictureSnapshotCallback()
					val controller = snapshotView.q
					val snapshotMode = controller.snapshotMode
					val threadType = CameraThreadType.BIND
					val task = CameraSnapshotTask(controller, callback, snapshotMode, 1)
					controller.orchestrator.schedule("take picture snapshot", threadType, task)
				}
				val parentFragmentManager = fragment.parentFragmentManager
				val panel = parentFragmentManager.F(CameraTopPanelFragment::class.java.name)
				// The panel transaction is built only when the top panel fragment is present.
				if (panel != null) {
					val transaction = a_2(parentFragmentManager)
					transaction.h(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
					transaction.d(panel)
					transaction.c("recording")
					transaction.k(false)
					parentFragmentManager.B(true)
					parentFragmentManager.G()
				}
			}
			1 -> for (listener in (camera.cameraView as CameraView).t) {
				val fragment = (listener as CameraEventListener).fragment
				if (!fragment.parentFragmentManager.Q()) {
					fragment.parentFragmentManager.U()
				}
				fragment.cameraState.isRecording.k(false)
				val orientationManager = fragment.orientationManager
				// Unlocking sets orientation 2, the user-chosen orientation constant, and only if
				// the start path locked it.
				if (orientationManager.locked) {
					orientationManager.locked = false
					(orientationManager.activity as Activity).requestedOrientation = 2
				}
				// A null layout leaves control visibility unchanged.
				fragment.layout?.primaryControls?.visibility = View.VISIBLE
				fragment.layout?.secondaryControls?.visibility = View.VISIBLE
			}
			2 -> for (listener in (camera.cameraView as CameraView).t) {
				// Listeners take no action for this event.
			}
			3 -> {
				(camera.cameraView as CameraView).requestLayout()
			}
			else -> for (listener in (camera.cameraView as CameraView).t) {
				CameraFragment.updateCaptureState((listener as CameraEventListener).fragment, true)
			}
		}
	}
}
