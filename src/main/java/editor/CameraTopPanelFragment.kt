/*
 * Drives the camera's top button bar, keeping each button's icon in step with a shared CameraState
 * and changing that state when buttons are tapped. Observers registered against the view lifecycle
 * redraw icons whenever flash, audio, mode, white balance or ratio change, and the mode observer
 * also shows or hides the particles button. Flash and ratio taps step to the next value and wrap
 * around. A mode tap only requests permissions; the Photo/Video switch happens once
 * PermissionUtils reports a grant for PERMISSION_RESA.
 */
package editor

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import navigation.PanelNavigator
import camera.CameraMode
import com.otaliastudios.cameraview.controls.Audio
import fo.CameraState
import camera.FlashMode
import javax.inject.Inject
import app.tracking.RemoteConfig
import mobi.cylerix.gpstimecamera.databinding.FragmentCameraTopPanelBinding
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import pp.PermissionCallbacks
import work.PermissionUtils

class CameraTopPanelFragment : InjectableBaseFragment(), PermissionCallbacks {

    /**
     * Injected, and used here only to build the PanelNavigator.
     */
    @Inject
    lateinit var remoteConfig: RemoteConfig

    /**
     * Set in onCreateView, so calling toggleCameraMode before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraState: CameraState
    /**
     * Activity-scoped, so every fragment of the same activity sees the same CameraState.
     */
    val viewModel: DataViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bindings = FragmentCameraTopPanelBinding.inflate(inflater, container, false)

        cameraState = viewModel.cameraState

        // Button drawables are picked by enum ordinal (IconUpdater), so their order must follow the
        // enum declaration order.
        cameraState.flash.observe(viewLifecycleOwner, Observer<Any?>(IconUpdater(1, bindings)::invoke))
        // Audio is reduced to a boolean: any value other than OFF counts as on.
        cameraState.audio.observe(viewLifecycleOwner) { IconUpdater(3, bindings).invoke(it != Audio.OFF) }
        // In Video mode the particles button is removed from layout (GONE) rather than just
        // hidden.
        cameraState.mode.observe(viewLifecycleOwner) {
            IconUpdater(2, bindings).invoke(it)
            if (it == CameraMode.Video) {
                bindings.btnParticles.visibility = View.GONE
            } else {
                bindings.btnParticles.visibility = View.VISIBLE
            }
        }

        cameraState.whiteBalance.observe(viewLifecycleOwner, Observer<Any?>(IconUpdater(0, bindings)::invoke))
        cameraState.ratio.observe(viewLifecycleOwner, Observer<Any?>(IconUpdater(4, bindings)::invoke))

        bindings.btnAudio.setOnClickListener {
            cameraState.isAudio = cameraState.isAudio.not();
        }

        bindings.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The mode does not change here; it changes only in onPermissionsGranted.
        bindings.btnCameraMode.setOnClickListener {

            requestPermissions(permissions, PERMISSION_RESA)

            Unit
        }
        val panelNavigator = PanelNavigator(parentFragmentManager, remoteConfig)
        // Opens the particle list (snow, rain, mist) in place of the bottom panel.
        bindings.btnParticles.setOnClickListener(NavigationClickListener(panelNavigator, 0))
        // No white-balance panel exists: each click steps to the next white balance.
        bindings.btnWhiteBalance.setOnClickListener(CameraSettingsClickListener(this, 0))
        // Needs flash to already hold a value, or !! throws; with three modes, ordinal 2 gives
        // (2+1)%3 = 0 and wraps to the first.
        bindings.btnFlash.setOnClickListener {
            cameraState.flash.value =
                FlashMode.values().run { get((cameraState.flash.value!!.ordinal+1)%size) }

            Unit
        }
        // IndexedValue keeps the position with the ratio, so the next tap can step from index to
        // (index+1)%size.
        bindings.btnRatio.setOnClickListener {
            cameraState.ratio.value =
                CameraState.RATIOS.run { ((cameraState.ratio.value!!.index+1)%size).let { IndexedValue(it, get(it)) } }

            Unit
        }
        return bindings.root
    }

    /**
     * Any value other than Photo, including null, switches to Photo.
     */
    fun toggleCameraMode() {
        when (cameraState.mode.value){
            CameraMode.Photo -> {
                cameraState.mode.value = CameraMode.Video
            }
            else ->{
                cameraState.mode.value = CameraMode.Photo
            }
        }
    }
    companion object {
        private const val PERMISSION_RESA = 960

        /**
         * Rebuilt on each read; storage permissions are added only on API 30, since R is 30 and S
         * is 31.
         */
        private val permissions: Array<String>
            get() = ArrayList<String>().apply {
                add(Manifest.permission.CAMERA)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }.toTypedArray()
    }

    /**
     * Passes this fragment to PermissionUtils as the PermissionCallbacks receiver.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.handleResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Only PERMISSION_RESA is acted on, and other request codes are ignored.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {
        when(requestCode){
            PERMISSION_RESA -> {
                toggleCameraMode()
            }
        }
    }

    /**
     * A denial leaves the camera mode as it was.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) = Unit
}
