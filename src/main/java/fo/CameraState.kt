package fo

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.overlay.Overlay
import camera.AutoMode
import camera.CameraFacing
import camera.CameraMode
import camera.FlashMode
import collect.CyclicIterator
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.filter.Filters

/**
 * The camera and composition state shared by the camera page, the editor and the gallery for one
 * session. Several callers know the same value under other names; those names return the same
 * LiveData.
 */
class CameraState(application: Application) {
    val context: Context = application

    /** The chosen overlay template set and template (seeded from preferences by DataViewModel). */
    val activeSkinId = MutableLiveData<String?>()
    val activeSkeletonId = MutableLiveData<String?>()
    val selectedSkinSetKey get() = activeSkinId
    val selectedSkinKey get() = activeSkeletonId
    val settingsLiveData get() = activeSkinId

    val mode = MutableLiveData(CameraMode.Photo)
    val cameraMode get() = mode
    val modeState get() = mode

    val facing = MutableLiveData(CameraFacing.Back)
    val photoState get() = facing

    val flash = MutableLiveData(FlashMode.Off)
    val flashMode get() = flash
    val flashEnabled = MutableLiveData(false)

    val whiteBalance = MutableLiveData(AutoMode.Auto)
    val autoMode get() = whiteBalance

    val audio = MutableLiveData(Audio.ON)
    var isAudio: Boolean
        get() = audio.value != Audio.OFF
        set(value) { audio.value = if (value) Audio.ON else Audio.OFF }

    val grid = MutableLiveData(Grid.OFF)
    val hdr = MutableLiveData(Hdr.OFF)
    val filter = MutableLiveData(Filters.NONE)
    val enabled = MutableLiveData(true)
    val particle = MutableLiveData(ParticleState.None)

    val recording = MutableLiveData(false)
    val isRecording get() = recording
    val sizeState get() = recording

    /** The picture's aspect ratio as "w:h"; index 1 is the square ratio of [ratios]. */
    val ratio = MutableLiveData(IndexedValue(0, RATIOS[0]))
    val cameraRatio get() = ratio
    val selectedRatio get() = ratio
    val aspect get() = ratio
    val dataState get() = ratio
    val selectedMode get() = ratio
    var modeCycle = CyclicIterator(RATIOS, 1)
    val keepAspect = MutableLiveData(false)

    /** The stickers of the composition, kept while the camera and editor views come and go. */
    val stickers = MutableLiveData(ArrayList<Overlay>())
    val savedStickers get() = stickers
    val overlays = ArrayList<Overlay>()

    /** Date and place typed by hand; null while the live values are used. */
    var manualData: Bundle? = null
    val locationState = MutableLiveData<String?>()

    /** Back to a fresh composition: no stickers, no manual values, the default ratio. */
    fun reset() {
        stickers.value = ArrayList()
        overlays.clear()
        manualData = null
        locationState.value = null
        ratio.value = IndexedValue(0, RATIOS[0])
    }

    fun clearSession() = reset()

    companion object {
        val RATIOS = listOf("3:4", "1:1")
    }
}
