/*
 * Runs the bottom control strip of the camera screen. It inflates the panel, wires the buttons
 * through debounced click listeners and binds the shared CameraState LiveData streams to the
 * views. Registration is paired across the lifecycle: the event bus is joined in onStart and left
 * in onStop, while the location and network listeners and the delayed hint runnable are attached
 * in onResume and detached in onPause. Picker results arrive through the event bus and
 * onDialogResult. They pass to applyPhotoMetadata for the session date, location and weather
 * fetch, and then handleSelectedMedia puts the chosen file into EditorViewModel and posts a page
 * change to the editor.
 */
package editor

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Path
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import navigation.PanelNavigator
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import mobi.cylerix.gpstimecamera.databinding.FragmentCameraBottomPanelBinding
import eventbus.EventBusUtils.register
import eventbus.EventBusUtils.unregister
import camera.CameraMode
import fo.CameraState
import app.tracking.RemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import app.sticker.DialogResultListener
import events.Screen
import app.events.PageEvent
import app.model2.GalleryAnimationRequest
import app.model2.PermissionsGranted
import events.VolumeKeyEvent
import app.editor.ExternalGalleryFragment
import image.source.ContentResolverImageSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.LocationCallback
import app.location.LocationMonitor
import app.location.NetworkCallback
import app.location.NetworkMonitor
import media.StorageMetadata
import media.StorageUtils
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewmodels.EditorViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import work.PermissionUtils
import app.media.db.PhotoRepository
import app.filters.PreferenceReader
import app.filters.SessionPrefs
import app.filters.SessionStore
import app.callbacks.DispatchRunnable
import app.ui.DebouncedClickListener
import languages.WeatherLanguages as LanguageCodes
import app.geometry.Point2
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Hilt-injected fragment that is also its own dialog result, location and network listener; the
 * injected monitors hold it as a listener only between onResume and onPause.
 */
@AndroidEntryPoint
class CameraBottomPanelFragment : ComponentBaseFragment(), DialogResultListener, LocationCallback, NetworkCallback {

    // ── Injected dependencies ────────────────────────────────────────────────

    @Inject lateinit var remoteConfig: RemoteConfig
    /**
     * Declared as SessionStore, but every use casts it to SessionPrefs, so the bound instance must
     * be a SessionPrefs or the cast throws ClassCastException.
     */
    @Inject lateinit var session: SessionStore
    @Inject lateinit var networkManager: NetworkMonitor
    @Inject lateinit var locationManager: LocationMonitor
    @Inject lateinit var photoRepository: PhotoRepository
    @Inject lateinit var sessionFactory: PreferenceReader

    /**
     * Scoped to the hosting activity, so other fragments of that activity share the image, path
     * and source state written here.
     */
    private val editorViewModel: EditorViewModel by activityViewModels()
    private val dataViewModel: DataViewModel by activityViewModels()

    /**
     * Assigned from dataViewModel in onCreateView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraState: CameraState
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks read it with ?. so late
     * location, network or bus events after the view is gone do nothing.
     */
    var bindings: FragmentCameraBottomPanelBinding? = null

    /**
     * Posted on the hint view two seconds after each resume and removed on pause, so it can only
     * run while the fragment stays resumed that long.
     */
    private val hintRunnable = DispatchRunnable(
        this,
        21
    )

    // ── Fragment lifecycle ─────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Used only by the sticker button's click listener below.
        val navigation = PanelNavigator(parentFragmentManager, remoteConfig)

        val ui = inflater.inflate(
            R.layout.fragment_camera_bottom_panel,
            container,
            false
        )

        // The binding is kept both locally, for the closures created below, and in bindings for
        // callbacks that run later.
        val panel = FragmentCameraBottomPanelBinding.bind(ui)

        bindings = panel
        cameraState = dataViewModel.cameraState

        // Runs on the IO dispatcher so inflation is not blocked; lifecycleScope belongs to the
        // fragment, not its view, so the job is cancelled only when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            CameraPreviewLoader(this@CameraBottomPanelFragment, panel).invoke(this)
        }

        setClickHandler(panel.lastPhotoPreview) {
            // Without the media read permissions they are asked for (request 333); onPermissionsGranted
            // then opens the gallery.
            if (StorageUtils.hasImportMediaPermissions()) {
                ExternalGalleryFragment.newInstance().show(parentFragmentManager, ExternalGalleryFragment::class.java.name)
            } else {
                ActivityCompat.requestPermissions(requireActivity(), importMediaPermissions(), 333)
            }
        }
        setClickHandler(panel.moreButton, CameraActionLambda(this, 1)::handleClick)
        setClickHandler(panel.stickerButton, NavigationClickListener(navigation, 1)::onClick)
        setClickHandler(panel.captureButton, CameraActionLambda(this, 2)::handleClick)
        setClickHandler(panel.particleButton, CameraActionLambda(this, 3)::handleClick)

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        cameraState.dataState.observe(
            viewLifecycleOwner,
            Observer<Any?>(CameraViewBinder(panel, 0)::invoke)
        )
        cameraState.photoState.observe(
            viewLifecycleOwner,
            Observer<Any?>(CameraViewBinder(panel, 1)::invoke)
        )
        cameraState.modeState.observe(
            viewLifecycleOwner,
            Observer<Any?>(CameraViewBinder(panel, 2)::invoke)
        )
        cameraState.sizeState.observe(
            viewLifecycleOwner,
            Observer<Any?>(CameraActionLambda(this, 0)::invoke)
        )

        // Without read permission no background lookup runs and the preview button keeps the
        // static btn_gallery drawable.
        if (StorageUtils.hasReadExternalStoragePermissions()) {
            lifecycleScope.launch(Dispatchers.IO) {
                LatestImageUriFinder(this@CameraBottomPanelFragment, this@CameraBottomPanelFragment).getLatestImageUri()
            }
        } else {
            panel.lastPhotoPreview.setImageResource(R.drawable.btn_gallery)
        }

        return panel.root
    }

    override fun onDestroyView() {
        // Cleared before super so the null checks in the callbacks skip view work once the view is
        // gone.
        bindings = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        register(this)
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so each resume registers this fragment once with each
        // monitor.
        locationManager.addCallback(this)
        networkManager.listeners.add(this)

        // Posting to the view's queue delays the hint by 2000 ms; a pause within that time removes
        // it before it runs.
        bindings?.hintTextView?.postDelayed(hintRunnable, 2000L)
    }

    override fun onPause() {
        locationManager.removeCallback(this)
        networkManager.listeners.remove(this)
        bindings?.hintTextView?.removeCallbacks(hintRunnable)
        super.onPause()
    }

    override fun onStop() {
        unregister(this)
        super.onStop()
    }

    // ── Callbacks from services ──────────────────────────────────────────────

    override fun onLocationChanged(location: Location) {
        val ctx = context
        // A coarse-only grant shows the coarse hint; a fine grant, no grant at all, or a detached
        // fragment (null context) clears the hint text.
        if (ctx != null && PermissionUtils.hasPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) &&
            !PermissionUtils.hasPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)) {
            bindings?.hintTextView?.setText(R.string.camera_hint_coarse)
        } else {
            bindings?.hintTextView?.text = null
        }
    }

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {
        bindings?.hintTextView?.setText(R.string.camera_hint_no_network)
    }

    override fun onLocationLost() {
        bindings?.hintTextView?.setText(R.string.camera_hint_provider_lost)
    }

    override fun onLocationAvailable() {}

    // ── EventBus ──────────────────────────────────────────────────────────────

    @Subscribe
    fun onVolumeButtonClick(event: VolumeKeyEvent) {
        // A volume key press reuses the capture button's click listener, including its debouncing.
        bindings?.captureButton?.performClick()
    }

    @Subscribe
    fun onPermissionsGranted(event: PermissionsGranted) {
        // Only request 333, the media permission request from the preview button, is handled;
        // other request codes are ignored.
        if (event.requestCode == 333) {
            lifecycleScope.launch(Dispatchers.IO) {
                LatestImageUriFinder(this@CameraBottomPanelFragment, this@CameraBottomPanelFragment).getLatestImageUri()
            }
            ExternalGalleryFragment.newInstance()
                .show(parentFragmentManager, ExternalGalleryFragment::class.java.name)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotoSaved(event: GalleryAnimationRequest) {
        // Delivered on the main thread because it changes views; nothing happens if the view is
        // already destroyed.
        val panel = bindings ?: return

        val isLandscape = panel.root.context.resources.configuration.orientation == 90 ||
                panel.root.context.resources.configuration.orientation == 270

        // The thumbnail is reset to the origin at full scale before each run, so repeated saves
        // all start from the same state.
        val thumb = panel.thumbContainer.apply {
            x = 0f
            y = 0f
            scaleX = 1f
            scaleY = 1f
            // The pivot is at the top right corner when isLandscape holds and at the top left
            // otherwise, and the shrink is anchored there.
            pivotX = if (isLandscape) width.toFloat() else 0f
            pivotY = 0f
            setImageBitmap(event.thumbnailBitmap)
        }

        val paintableDuration = 500L
        val pathStartAtDynamicPreview = Path().apply {
            moveTo(panel.thumbContainer.x, panel.thumbContainer.x.toFloat())
            // The end point is the centre of lastPhotoPreview; for example a preview at x=40 with
            // width 120 gives 40 + 120/2 = 100.
            lineTo(
                panel.lastPhotoPreview.x + panel.lastPhotoPreview.width.toFloat() / 2f,
                panel.lastPhotoPreview.y + panel.lastPhotoPreview.height.toFloat() / 2f
            )
        }
        // This ofFloat overload drives X from each point's x and Y from its y along the path.
        val dropThumbnailIntoPreviewObjectAnimator = ObjectAnimator.ofFloat(
            thumb, View.X, View.Y, pathStartAtDynamicPreview
        )
        // The path runs scale from (1,1) to (0,0), so the thumbnail shrinks to nothing while it
        // moves.
        val scaleXScaleYScaleAnimator = Path().apply {
            moveTo(1f, 1f)
            lineTo(0f, 0f)
        }
        val combinedAnimationForDynamicPreview = ObjectAnimator.ofFloat(
            thumb, View.SCALE_X, View.SCALE_Y, scaleXScaleYScaleAnimator
        )

        // Both animators share the 500 ms duration set on the set and start together, and both
        // listeners get the set's start and end callbacks.
        val animatorSet = AnimatorSet().apply {
            duration = paintableDuration

            playTogether(
                dropThumbnailIntoPreviewObjectAnimator,
                combinedAnimationForDynamicPreview
            )

            addListener(AnimationListener(panel, 2))
            addListener(GlideFadeListener(panel, this@CameraBottomPanelFragment, event))
        }
        animatorSet.start()
    }

    // ── Dialog result ─────────────────────────────────────────────────────────

    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Request 5551 carries a picked URI, handled on the IO dispatcher; results that are not
        // RESULT_OK or have no extras are ignored.
        if (requestCode == 5551 &&
            resultCode == Activity.RESULT_OK && data != null
        ) {
            val uri: Uri? = data.getParcelable("uri")
            if (uri != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    LoadUriCoroutine(uri, this@CameraBottomPanelFragment, data)
                }
            }
        }

        // Request 123 carries StorageMetadata; the session and weather are updated first, then the
        // media is opened in the editor.
        if (requestCode == 123 &&
            resultCode == Activity.RESULT_OK && data != null
        ) {
            val metadata: StorageMetadata? = data.getParcelable("metadata")
            if (metadata != null) {
                applyPhotoMetadata(metadata)

                if (data.containsKey("selectedLocation")) {
                    // The selected date and location are read but not applied to the location state.
                    cameraState.locationState
                    data.getLong("selectedDate", 0L)
                    cameraState.locationState
                    data.getString("selectedLocation")
                }

                handleSelectedMedia(metadata)
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    fun applyPhotoMetadata(metadata: StorageMetadata) {
        // A value of -1 marks a missing timestamp; any other value becomes the session date.
        if (metadata.timestamp != -1L) {
            (session as SessionPrefs).setSessionDate(Date(metadata.timestamp))
        }

        // Coordinates from the file take precedence and are also saved to the session; otherwise
        // the best last known device location is used, and that can be null.
        val location: Point2? = when {
            metadata.hasValidCoordinates -> {
                // The !! operators rely on hasValidCoordinates implying that both values are
                // non-null; if it does not, they throw NullPointerException.
                val lat = metadata.latitude!!
                val lng = metadata.longitude!!
                (session as SessionPrefs).setSessionLocation(lat, lng)
                Point2(lat, lng)
            }
            else -> {
                locationManager.getBestLastKnownLocation()?.let {
                    Point2(it.latitude, it.longitude)
                }
            }
        }

        // Weather is fetched only when there is a location, an active connection and an attached
        // fragment.
        if (location != null && networkManager.connected && context != null) {
            if ((session as SessionPrefs).isDateFromUser()) {
                val sessionDate = (session as SessionPrefs).getSessionDate()
                // oneHourBefore is the current time minus one hour; at 12:00, a user date of 10:00
                // is earlier and takes the early-return branch.
                val oneHourBefore = Calendar.getInstance().apply {
                    this.time = Date()
                    add(Calendar.HOUR_OF_DAY, -1)
                }.time

                if (sessionDate.before(oneHourBefore)) {
                    (session as SessionPrefs).getSessionDate()
                    dataViewModel.fetchWeather(location.x, location.y, "default")
                    return
                }
            }

            val currentLanguage = Locale.getDefault().language.lowercase()
            LanguageCodes.codes.contains(currentLanguage)
            dataViewModel.fetchWeather(location.x, location.y, "default")
        }
    }

    fun handleSelectedMedia(metadata: StorageMetadata?) {
        val mimeType = metadata?.mimeType
        // The match is case-sensitive, so video/mp4 selects video mode, while null metadata, a
        // null MIME type or an upper-case VIDEO falls to photo mode.
        if (metadata != null && mimeType != null && mimeType.contains("video", ignoreCase = false)) {
            cameraState.modeState.value = CameraMode.Video
            editorViewModel.imageState.value = null
            // Video mode passes the URI as a string path and clears the image source; photo mode
            // clears the path and sets an image source only when an activity is attached.
            editorViewModel.pathState.value = metadata.uri.toString()
        } else {
            cameraState.modeState.value = CameraMode.Photo
            editorViewModel.pathState.value = null
            activity?.let { act ->
                editorViewModel.imageState.value = ContentResolverImageSource(
                    act.contentResolver,
                    metadata?.uri
                )
            }
        }

        // The source tag and the PageEvent for Screen.EDITOR are sent in both branches, after the
        // view model state is already set.
        editorViewModel.sourceType = "camera_android_gallery"
        EventBus.getDefault().post(PageEvent(Screen.EDITOR))
    }

    companion object {
        /** The permissions of request 333, as PermissionAwareActivity checks them again. */
        fun importMediaPermissions(): Array<String> =
            (if (android.os.Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)).plus(
                if (android.os.Build.VERSION.SDK_INT >= 29) listOf(Manifest.permission.ACCESS_MEDIA_LOCATION) else emptyList()).toTypedArray()

        /**
         * Every panel button is wrapped in DebouncedClickListener; setOnClickListener replaces any
         * listener set on that view before.
         */
        fun setClickHandler(imageView: ImageView, action: (View) -> Unit) {
            imageView.setOnClickListener(DebouncedClickListener(action))
        }
    }
}
