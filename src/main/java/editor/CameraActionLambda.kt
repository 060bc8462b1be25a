/*
 * Handles bottom camera panel actions, one behaviour per kind. Invoked as a function, kind 0 takes
 * a recording flag and animates the shutter and mode icons. Every other kind casts its argument to
 * a View and runs handleClick, which opens the sticker skin catalog, posts a capture event or asks
 * for storage write access, or flips camera facing. Both paths read or write state on the owning
 * CameraBottomPanelFragment, and invoke always returns Unit.
 */
package editor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import camera.CameraFacing
import camera.CameraMode
import org.greenrobot.eventbus.EventBus
import media.StorageUtils
import mobi.cylerix.gpstimecamera.R
import sticker.StickerSkinCatalogFragment
import work.PermissionUtils

class CameraActionLambda(
  @JvmField val fragment: CameraBottomPanelFragment,
  @JvmField val kind: Int,
) : (Any?) -> Any? {
  fun handleClick(view: View) {
    when (this.kind) {
      1 -> {
        // Analytics events are logged only when a "firebase" logger exists; the catalog opens
        // either way.
        val logger = fragment.analytics.getAnalytics("firebase")
        if (logger != null) {
          logger.logEvent(null, "enter_skin_catalog")
          logger.logEvent(null, "enter_skin_catalog_from_camera")
        }

        val catalog = StickerSkinCatalogFragment()
        val arguments = Bundle()
        arguments.putInt("request_code", 0)
        catalog.arguments = arguments
        catalog.show(fragment.parentFragmentManager, StickerSkinCatalogFragment::class.java.name)
      }
      2 -> {
        // Without write access no capture is posted on this tap; on Android 10 and above only a
        // log line follows.
        if (StorageUtils.hasWriteExternalStoragePermissions()) {
          EventBus.getDefault().post(CaptureEvent())
        } else {
          val activity = fragment.activity
          if (activity != null) {
            val rationale: String = activity.getString(R.string.permission_rationale_storage_write)
            // Writing to shared storage needs the permission only below Android 10.
            if (Build.VERSION.SDK_INT < 29) {
              Log.i(StorageUtils::class.java.name, "requestPermissionsWriteExternalStorage()")
              PermissionUtils.requestPermissions(
                activity,
                rationale,
                444,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
              )
            } else {
              Log.i(StorageUtils::class.java.name, "requestPermissionsWriteExternalStorage() ANDROID >= 10 WRITE PERMISSION NOT REQUIRED")
            }
          }
        }
      }
      else -> {
        // Back becomes Front; Front or null becomes Back.
        val facing = fragment.cameraState.facing
        val current = facing.value
        facing.value = if (current == CameraFacing.Back) CameraFacing.Front else CameraFacing.Back
      }
    }
  }

  override fun invoke(value: Any?): Any? {
    when (this.kind) {
      0 -> {
        // Outside Video mode the flag is ignored; in Video mode it must be non-null.
        val recording = value as Boolean?
        if (fragment.cameraState.cameraMode.value == CameraMode.Video) {
          if (recording!!) {
            // Recording start marks the shutter selected and fades both mode icons from opaque to
            // transparent together, passing listener codes 0 and 1 to VisibilityAnimatorListener.
            val shutterButton = fragment.bindings?.captureButton as ImageView?
            if (shutterButton != null) shutterButton.isSelected = true
            val photoFade: ObjectAnimator = ObjectAnimator.ofFloat(fragment.bindings?.photoIcon as ImageView?, "alpha", 1.0f, 0.0f)
            photoFade.addListener(VisibilityAnimatorListener(0, fragment))
            val videoFade: ObjectAnimator = ObjectAnimator.ofFloat(fragment.bindings?.videoIcon as ImageView?, "alpha", 1.0f, 0.0f)
            videoFade.addListener(VisibilityAnimatorListener(1, fragment))
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(photoFade, videoFade)
            // Both fades share one duration, the platform short animation time in milliseconds.
            animatorSet.duration = fragment.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            animatorSet.start()
          } else {
            // Recording stop mirrors this: the shutter is deselected and the icons fade from 0
            // back to 1, with listener codes 2 and 3.
            val shutterButton = fragment.bindings?.captureButton as ImageView?
            if (shutterButton != null) shutterButton.isSelected = false
            val photoFade: ObjectAnimator = ObjectAnimator.ofFloat(fragment.bindings?.photoIcon as ImageView?, "alpha", 0.0f, 1.0f)
            photoFade.addListener(VisibilityAnimatorListener(2, fragment))
            val videoFade: ObjectAnimator = ObjectAnimator.ofFloat(fragment.bindings?.videoIcon as ImageView?, "alpha", 0.0f, 1.0f)
            videoFade.addListener(VisibilityAnimatorListener(3, fragment))
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(photoFade, videoFade)
            animatorSet.duration = fragment.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            animatorSet.start()
          }
        }
      }
      // Any kind but 0 expects a View; any other argument type throws ClassCastException.
      1 -> this.handleClick(value as View)
      2 -> this.handleClick(value as View)
      else -> this.handleClick(value as View)
    }

    return Unit
  }
}
