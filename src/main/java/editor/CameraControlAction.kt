/*
 * Applies one camera setting to the fragment's camera view each time the callback runs, choosing
 * the setting by the constructor index. Indices 0 to 6 handle capture mode, aspect ratio, facing,
 * audio, flash, HDR and white balance, and any other index sets a filter. Each call reads the
 * fragment's current binding, so a call made while the binding is null changes nothing, although
 * the input is still cast first.
 */
package editor

import android.animation.ValueAnimator
import animation.RatioAnimatorListener
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.WhiteBalance
import com.otaliastudios.cameraview.filter.Filters
import com.otaliastudios.cameraview.size.AspectRatio
import kotlin.jvm.internal.Ref
import camera.AutoMode
import camera.CameraFacing
import camera.CameraMode
import camera.FlashMode

class CameraControlAction(private val fragment: CameraFragment,
                          private val index: Int) : (Any?) -> Unit {
    /**
     * The input type must match the index: a value of the wrong type throws ClassCastException
     * before any view is touched.
     */
    override fun invoke(input: Any?) {
        val binding = fragment.binding
        when (index) {
            0 -> {
                // A null mode is not Photo, so it selects video.
                val mode = input as CameraMode?
                binding?.cameraView?.setMode(if (mode == CameraMode.Photo) Mode.PICTURE else Mode.VIDEO)
            }
            1 -> {
                // Only the value of the indexed pair is used, as a ratio string such as "4:3".
                val ratio = (input as IndexedValue<*>).value as String

                binding?.cameraLayout?.let {
                    if ((it.tag as? Boolean) != true) {
                        it.tag = true
                    }

                    // The target is width over height, so "4:3" animates the layout towards about
                    // 1.33, starting from its current ratio.
                    val end: Float = AspectRatio.parse(ratio).toFloat()
                    val value = ValueAnimator.ofFloat(it.dimensionRatioValue, end)
                    // The sizes are held in refs so the update listener can compare each frame's
                    // measured size with the size it recorded on the previous frame.
                    val lastWidth = Ref.IntRef().apply { element = it.measuredWidth }
                    val lastHeight = Ref.IntRef().apply { element = it.measuredHeight }

                    // sticker ratio update
                    value.addUpdateListener(
                        StickerRatioListener(
                            fragment,
                            lastWidth,
                            lastHeight,
                            it
                        )
                    )
                    value.duration = fragment.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                    value.addListener(RatioAnimatorListener(fragment, ratio))
                    value.start()
                }
            }
            2 -> {
                // A null facing matches neither case and leaves the camera as it is.
                when (input as CameraFacing?) {
                    CameraFacing.Back -> binding?.cameraView?.setFacing(Facing.BACK)
                    CameraFacing.Front -> binding?.cameraView?.setFacing(Facing.FRONT)
                    else -> {}
                }
            }
            3 -> {
                val on = input as Boolean?
                binding?.cameraView?.setAudio(if (on == true) Audio.ON else Audio.OFF)
            }
            4 -> {
                when (input as FlashMode?) {
                    FlashMode.Off -> binding?.cameraView?.setFlash(Flash.OFF)
                    FlashMode.On -> {
                        // On is applied only in picture mode; in video mode the flash keeps its
                        // current setting.
                        if (binding?.cameraView?.mode == Mode.PICTURE) {
                            binding?.cameraView?.setFlash(Flash.ON)
                        }
                    }
                    FlashMode.Auto -> binding?.cameraView?.setFlash(Flash.AUTO)
                    else -> {}
                }
            }
            5 -> {
                val on = input as Boolean?
                binding?.cameraView?.setHdr(if (on == true) Hdr.ON else Hdr.OFF)
            }
            6 -> {
                // Sunny maps to the daylight preset and Iridescent to the fluorescent one; a null
                // value leaves white balance unchanged.
                when (input as AutoMode?) {
                    AutoMode.Auto ->
                        binding?.cameraView?.setWhiteBalance(WhiteBalance.AUTO)
                    AutoMode.Cloudy ->
                        binding?.cameraView?.setWhiteBalance(WhiteBalance.CLOUDY)
                    AutoMode.Sunny ->
                        binding?.cameraView?.setWhiteBalance(WhiteBalance.DAYLIGHT)
                    AutoMode.Incandescent ->
                        binding?.cameraView?.setWhiteBalance(WhiteBalance.INCANDESCENT)
                    AutoMode.Iridescent ->
                        binding?.cameraView?.setWhiteBalance(WhiteBalance.FLUORESCENT)
                    else -> {}
                }
            }
            else -> {
                // A null filter falls back to a new no-op filter instance, so the previous filter
                // is replaced in every case.
                val filters = input as Filters?
                binding?.cameraView?.setFilter(filters?.newInstance() ?: Filters.NONE.newInstance())
            }
        }
    }
}
