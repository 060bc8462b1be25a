/*
 * Handles clicks on the top camera panel, one behaviour per kind, either by advancing settings
 * held in the owner's cameraState or by asking for microphone access. Settings cycle in fixed
 * orders, so repeated taps loop back to the start. Switching camera mode goes through
 * owner.toggleCameraMode only once audio recording is permitted.
 */
package editor

import android.view.View
import camera.AutoMode
import camera.FlashMode
import app.permissions.PermissionChecker
import mobi.cylerix.gpstimecamera.R
import permissions.PermissionRequest
import work.PermissionUtils

class CameraSettingsClickListener(
  @JvmField val owner: CameraTopPanelFragment,
  @JvmField val kind: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (this.kind) {
      0 -> {
        // The order is Auto, Cloudy, Sunny, Incandescent, Iridescent, then back to Auto; a null
        // value is left as is.
        when (owner.cameraState.autoMode.value as AutoMode?) {
          AutoMode.Auto -> owner.cameraState.autoMode.value = AutoMode.Cloudy
          AutoMode.Cloudy -> owner.cameraState.autoMode.value = AutoMode.Sunny
          AutoMode.Sunny -> owner.cameraState.autoMode.value = AutoMode.Incandescent
          AutoMode.Incandescent -> owner.cameraState.autoMode.value = AutoMode.Iridescent
          AutoMode.Iridescent -> owner.cameraState.autoMode.value = AutoMode.Auto
          else -> {}
        }
      }
      1 -> {
        // The order is Off, On, Auto, then Off again; null stays null.
        when (owner.cameraState.flashMode.value as FlashMode?) {
          FlashMode.Off -> owner.cameraState.flashMode.value = FlashMode.On
          FlashMode.On -> owner.cameraState.flashMode.value = FlashMode.Auto
          FlashMode.Auto -> owner.cameraState.flashMode.value = FlashMode.Off
          else -> {}
        }
      }
      2 -> {
        // Without RECORD_AUDIO the mode is not switched on this tap; a permission request dialog
        // is built instead.
        if (PermissionUtils.hasPermission(owner.requireContext(), android.Manifest.permission.RECORD_AUDIO)) {
          owner.toggleCameraMode()
        } else {
          val permissions = arrayOf(android.Manifest.permission.RECORD_AUDIO)
          val helper = PermissionChecker.of(owner)
          val rationale: String? = owner.getString(R.string.rationale_audio_permission)
          // Falls back to the generic rationale text if the audio-specific string comes back null.
          val message = rationale ?: helper.getContext().getString(R.string.rationale_ask)
          val positiveText = helper.getContext().getString(android.R.string.ok)
          val negativeText = helper.getContext().getString(android.R.string.cancel)
          PermissionUtils.requestPermission(
            PermissionRequest(helper, permissions, 960, message, positiveText, negativeText, R.style.EasyPermissions_Light_Dialog)
          )
        }
      }
      3 -> {
        val enabled = owner.cameraState.enabled
        val current = enabled.value!!
        // This is a plain flip of the stored flag; a null value throws at the non-null assertion.
        enabled.value = !(current as Boolean)
      }
      else -> {
        val state = owner.cameraState
        // Any kind above 3 takes the next value from modeCycle.
        state.selectedMode.value = state.modeCycle.next()
      }
    }
  }
}
