/*
 * Pushes camera state values into the bottom panel views, with kind choosing which value goes to
 * which view. Each call returns Unit.
 */
package editor

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import mobi.cylerix.gpstimecamera.databinding.FragmentCameraBottomPanelBinding
import camera.CameraFacing
import camera.CameraMode
import kotlin.collections.IndexedValue
import mobi.cylerix.gpstimecamera.R

class CameraViewBinder(
  @JvmField val views: FragmentCameraBottomPanelBinding,
  @JvmField val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    when (this.kind) {
      0 -> {
        val ratio = value as IndexedValue<*>
        // The IndexedValue's value is a ConstraintLayout ratio string such as "3:4"; assigning the
        // params back makes the view lay out again with it.
        val layoutParams = (views.thumbContainer as ImageView).layoutParams
        val constraintParams = layoutParams as ConstraintLayout.LayoutParams
        constraintParams.dimensionRatio = ratio.value as String?
        (views.thumbContainer as ImageView).layoutParams = constraintParams
      }
      1 -> {
        // A null facing leaves the current icon unchanged.
        when (value as CameraFacing?) {
          CameraFacing.Front -> (views.particleButton as ImageView).setImageResource(R.drawable.ic_camera_front_24dp)
          CameraFacing.Back -> (views.particleButton as ImageView).setImageResource(R.drawable.ic_camera_rear_24dp)
          else -> {}
        }
      }
      else -> {
        // Video mode shows the video shutter drawable; any other mode, including null, shows the
        // photo one.
        val mode = value as CameraMode?
        (views.captureButton as ImageView).setImageResource(
          if (mode == CameraMode.Video) R.drawable.btn_new_shutter_video else R.drawable.btn_new_shutter
        )
      }
    }

    return Unit
  }
}
