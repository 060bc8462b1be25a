/*
 * Updates one control of the camera top panel from an observed value. kind picks the control and
 * how the value is cast: 0 white balance, 1 flash, 2 camera mode, 3 audio, and any other value
 * sets the ratio button text.
 */
package editor

import android.widget.ImageView
import android.widget.TextView
import mobi.cylerix.gpstimecamera.databinding.FragmentCameraTopPanelBinding
import camera.AutoMode
import camera.CameraMode
import camera.FlashMode
import kotlin.collections.IndexedValue
import mobi.cylerix.gpstimecamera.R

internal class IconUpdater(
    private val kind: Int,
    private val views: FragmentCameraTopPanelBinding
) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (kind) {
            0 -> {
                // A null mode gives a null newState and leaves the icon unchanged; ordinal 2
                // becomes 3 and selects the sunny icon.
                val autoMode = state as AutoMode?
                val newState = autoMode?.ordinal?.plus(1)
                val iconResource = when (newState) {
                    1 -> R.drawable.ic_wb_auto
                    2 -> R.drawable.ic_wb_cloudy_24dp
                    3 -> R.drawable.ic_wb_sunny_black_24dp
                    4 -> R.drawable.ic_wb_incandescent
                    5 -> R.drawable.ic_wb_iridescent
                    else -> null
                }
                iconResource?.also { views.btnWhiteBalance.setImageResource(it) }
            }

            1 -> {
                val flashMode = state as FlashMode?
                val newState = flashMode?.ordinal?.plus(1)
                // Ordinals 0 to 3 map to icons; a null mode or a higher ordinal yields null and
                // the flash icon stays as it was.
                val iconResource = when (newState) {
                    1 -> R.drawable.ic_flash_off
                    2 -> R.drawable.ic_flash_on
                    3 -> R.drawable.ic_flash_auto
                    4 -> 2131231193
                    else -> null
                }
                iconResource?.also { views.btnFlash.setImageResource(it) }
            }

            2 -> {
                // Any value other than Video, including null, shows the photo icon.
                val cameraMode = state as CameraMode?

                views.btnCameraMode.setImageResource(
                    if (cameraMode == CameraMode.Video)
                        R.drawable.ic_mode_video
                    else R.drawable.ic_mode_photo
                )
            }

            3 -> {
                // A non-null cast, so a null state throws here.
                val isAudioOn = state as Boolean

                views.btnAudio.setImageResource(
                    if (isAudioOn)
                        R.drawable.ic_mic_black_24dp
                    else R.drawable.ic_mic_off_black_24dp
                )
            }

            else -> {
                // Only the string part is shown; the index is ignored.
                val indexedValue = state as IndexedValue<String>

                views.btnRatio.text = indexedValue.value
            }
        }
    }
}
