/*
 * Hosts the photo and video editor: it renders a filtered preview, opens tool panels and saves the
 * merged result. A preview load is an ImageLoadTask built in onStartPreview; it applies the chosen
 * filter and a LUT transform, and its result goes to processingCallback. Panels and dialogs post
 * events on the event bus. The @Subscribe handlers write those values into the activity-scoped
 * EditorViewModel or CameraState and usually re-run onStartPreview. onCreateView must run first,
 * because it creates navigation, cameraState, mergeManager and stickerManager, which nearly every
 * other method uses. Events arrive only between onStart and onStop, since those methods register
 * and unregister with the bus. Saving goes through saveMedia to VideoSurfaceController, which
 * calls back onMergedFileCreated; that method stores the media record, resets session and camera
 * state, and opens either sharing or a details dialog.
 */
package editor

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import ads.AdsManager
import ratio.AspectRatio
import aspectratio.AspectRatioSelectorFragment
import aspectratio.ItemHolder
import aspectratio.RatioSelectedEvent
import app.background.BackgroundItemWrapper
import app.background.BackgroundSelectedEvent
import app.billing2.BillingRepository
import camera.CameraMode
import fo.CameraState
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentPhotoBinding
import app.filter.lut.LutColorTransform
import app.emoji.page.OnItemClickEvent
import filters.FilterCancelledEvent
import filters.FilterItemClickEvent
import filters.FilterPanelFragment
import app.navigation.FragmentListener
import languages.SupportedLanguages
import hooks.StartupHooks
import app.image2.ImageLoadTask
import app.image2.ImageOptions
import image.source.ByteArrayImageSource
import image.source.ContentResolverImageSource
import image.source.ImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.notification.ImageLoader
import app.location.LocationMonitor
import util.readonly.CollectionUtils
import media.MediaUtils
import media.ShareUtils
import app.dalvevia.MediaCallback
import app.dalvevia.VideoSurfaceController
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewmodels.EditorViewModel
import app.editor.ModeVisibilityCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.overlay.Overlay
import palette.ColorApplyEvent
import app.ui.palette.PaletteFragment
import navigation.PanelNavigator
import app.enums.ParticleEditorFragment
import app.filters.FilterList
import app.filters.PreferenceReader
import app.filters.SessionPrefs
import app.filters.SessionStore
import app.filters.WeatherIconRepository
import app.sticker.DialogResultListener
import app.sticker.SnapseedProgressDialog
import app.tracking.RemoteConfig
import app.media.db.PhotoRepository
import app.callbacks.DispatchRunnable
import hilt.activity.HiltContextWrapper
import app.editor2.BackPressHandler
import app.editor2.VideoDetailsDialog
import app.editor2.ImageDetailsFactory
import app.media.db.insertMedia
import transformation.BitmapTransformation
import app.events.PageEvent
import events.Screen
import sticker.AddTemplateFragment
import sticker.OnMenuItemClickEvent
import sticker.StickerOverlay
import sticker.StickerSkinCatalogFragment
import sticker.StickerToolbarFragment
import tools.ToolType
import selection.ItemSelectedEvent
import transformation.CompositeTransformation
import media.size.ImageSize
import eventbus.EventBusUtils as ViewUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Also receives dialog results, child fragment add and remove notices, and merge completion
 * callbacks. Most lateinit fields below are set in onCreateView, so the callbacks assume the view
 * has been created at least once.
 */
class EditorFragment : FullEditorBaseFragment(), DialogResultListener,
    FragmentListener,
    MediaCallback {

    companion object

    /**
     * Passed into both VideoSurfaceController and StickerOverlay when they are built in
     * onCreateView.
     */
    @Inject
    lateinit var settings: PreferenceReader

    /**
     * Only handed to StickerOverlay in onCreateView.
     */
    @Inject
    lateinit var weatherIconRepository: WeatherIconRepository

    /**
     * Its filters list is indexed by the filter id held in editorViewModel.sizeState. An id
     * outside the list makes onStartPreview throw when it indexes the list.
     */
    @Inject
    lateinit var photoFilterRepository: FilterList

    /**
     * Every use casts this to SessionPrefs, so any other SessionStore implementation would throw
     * ClassCastException.
     */
    @Inject
    lateinit var session: SessionStore

    /**
     * Used only to build the PanelNavigator in onCreateView.
     */
    @Inject
    lateinit var remoteConfig: RemoteConfig
    /**
     * Rebuilt in each onCreateView around parentFragmentManager. Every tool panel transaction gets
     * its FragmentManager from here.
     */
    lateinit var navigation: PanelNavigator
    /**
     * Non-null only from onCreateView until onDestroyView sets it back to null. That is why
     * handlers which can run outside that span reach the views with ?. calls.
     */
    @JvmField
    internal var binding: FragmentPhotoBinding? = null
    /**
     * Receives one insertMedia call per merged file, made on the IO dispatcher in
     * onMergedFileCreated.
     */
    @Inject
    lateinit var mediaRepository: PhotoRepository
    /**
     * Built in onCreateView from the current video path and the keepAspect flag, and released in
     * onDestroyView.
     */
    lateinit var mergeManager: VideoSurfaceController
    /**
     * isPurchased decides whether saving first goes through a rewarded ad.
     */
    @Inject
    lateinit var billingRepository: BillingRepository
    /**
     * An interstitial is requested in onViewCreated. Its flags and cached ad are cleared in
     * onDestroy.
     */
    @Inject
    lateinit var adsRepository: AdsManager
    /**
     * Gives the fallback location for saved media when the user set none, and the position for the
     * weather refresh after a video merge.
     */
    @Inject
    lateinit var locationManager: LocationMonitor
    /**
     * Launches the share flow for merged photos through ShareUtils.createImageOutput.
     */
    lateinit var shareContract: ActivityResultLauncher<Intent>

    /**
     * Scoped to the activity, so panels using activityViewModels in the same activity share this
     * state. colorState holds cropped JPEG bytes, imageState the original source, sizeState the
     * filter id, and pathState the video path.
     */
    val editorViewModel: EditorViewModel by activityViewModels()
    val dataViewModel: DataViewModel by activityViewModels()
    /**
     * Copied from dataViewModel in onCreateView. It supplies the camera mode, the selected ratio,
     * sticker state and the keepAspect flag.
     */
    lateinit var cameraState: CameraState
    /**
     * Created in onCreateView on the sticker layer, restored from cameraState.stickers, and
     * released in onDestroyView.
     */
    lateinit var stickerManager: StickerOverlay
    /**
     * The one preview load that can be cancelled. onStartPreview replaces it and onStop cancels
     * it.
     */
    private var processingTask: ImageLoadTask? = null
    /**
     * Created once per fragment instance and passed to every preview load, so each result comes
     * back through the same object.
     */
    private val processingCallback: ImageLoadCallback

    init {
        processingCallback = ImageLoadCallback(this, 0)
    }

    /**
     * A DialogFragment shown after state is saved would throw IllegalStateException on commit, so
     * the call does nothing in that case. The class-name tag is shared with updateStatus,
     * showError and onMergedFileCreated; finding an existing dialog under that tag prevents a
     * second copy.
     */
    override fun showProgressDialog() {
        if (isAdded && !isStateSaved) {
            val fm = parentFragmentManager
            val existing = fm.findFragmentByTag(SnapseedProgressDialog::class.java.name)
            if (existing == null) {
                val dialog = SnapseedProgressDialog().apply {
                    arguments = Bundle().apply { putInt("request_code", 0) }
                }
                dialog.show(fm, SnapseedProgressDialog::class.java.name)
            }
        }
    }

    /**
     * Sets the dialog's stored message and, when its view exists, the visible text. If no progress
     * dialog is showing, the message is dropped.
     */
    override fun updateStatus(message: String?) {
        if (isAdded && !isStateSaved) {
            val fm = parentFragmentManager
            val dialog = fm.findFragmentByTag(SnapseedProgressDialog::class.java.name) as? SnapseedProgressDialog
            if (dialog != null) {
                dialog.message = message
                dialog.messageView?.text = message
            }
        }
    }

    /**
     * Shows the throwable's message in the open progress dialog. It then posts a DispatchRunnable
     * for that dialog to run 3000 ms later on this fragment's view. Without a view or a dialog,
     * nothing is posted.
     */
    override fun showError(throwable: Throwable) {
        if (isAdded && !isStateSaved) {
            val fm = parentFragmentManager
            val dialog = fm.findFragmentByTag(SnapseedProgressDialog::class.java.name) as? SnapseedProgressDialog
            if (dialog != null) {
                val msg = throwable.message
                dialog.message = msg
                dialog.messageView?.text = msg
                view?.postDelayed(DispatchRunnable(dialog, 22), 3000L)
            }
        }
    }

    /**
     * Runs only when an AddTemplateFragment is added while this fragment is visible. It turns
     * sticker interaction off, then deselects and drops every pending sticker. Removal goes
     * through the iterator so that editing the collection mid-loop does not throw
     * ConcurrentModificationException.
     */
    override fun onFragmentAdded(fragment: Fragment) {
        if (isVisible && fragment is AddTemplateFragment) {
            // Returns early if onCreateView has not yet created the sticker manager.
            if (!this::stickerManager.isInitialized) {
                return
            }
            val manager = stickerManager
            manager.interactive = false
            val it = manager.pendingStickers.iterator()
            while (it.hasNext()) {
                it.next().isSelected = false
                it.remove()
            }
        }
    }

    /**
     * Re-enables sticker touches once the template panel leaves, undoing onFragmentAdded.
     */
    override fun onFragmentRemoved(fragment: Fragment) {
        if (fragment is AddTemplateFragment) {
            if (this::stickerManager.isInitialized) {
                stickerManager.interactive = true
            }
        }
    }

    /**
     * Handles request 1463 only with result code -1, the value of Activity.RESULT_OK, and non-null
     * data. Each present key requires cameraState.manualData to be non-null, or checkNotNull
     * throws IllegalStateException.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == 1463 && resultCode == -1 && data != null) {
            // Each edited value requires the camera state's manual data to be present
            if (data.getString("location") != null) {
                checkNotNull(cameraState.manualData)
            }
            // Int.MAX_VALUE is the default for a missing key, so only an actual temperature entry
            // reaches the check.
            if (data.getInt("temperature", Int.MAX_VALUE) != Int.MAX_VALUE) {
                checkNotNull(cameraState.manualData)
            }
            if (data.getString("weather") != null) {
                checkNotNull(cameraState.manualData)
            }
            // A picked position is saved as the session location and weather is fetched for it.
            // saveMedia later reads that location as user-provided.
            val position = data.getParcelable<LatLng>("position")
            if (position != null) {
                (session as SessionPrefs).setSessionLocation(position.latitude, position.longitude)
                dataViewModel.fetchWeather(position.latitude, position.longitude, "default")
            }
            if (data.getString("text") != null) {
                checkNotNull(cameraState.manualData)
            }
            if (data.getString("emoji_text") != null) {
                checkNotNull(cameraState.manualData)
            }
        } else if (requestCode == R.id.rc_premium_dialog_share && data != null) {
            // Without an extras bundle the type is null, and saveMedia then merges nothing.
            val extras = data.getBundle("extras")
            saveMedia(extras?.getInt("type"))
        }
        // The sticker manager sees every result, including those handled above, so this needs
        // onCreateView to have run.
        stickerManager.onDialogResult(requestCode, resultCode, data)
    }

    /**
     * Renders the current image with the selected filter into the preview.
     */
    fun onStartPreview() {
        // Cropped bytes take priority over the original image source. This way a crop stays in
        // force until onCropCancel clears colorState.
        val croppedBytes = editorViewModel.colorState.value
        val source: ImageSource? = if (croppedBytes != null) {
            ByteArrayImageSource(croppedBytes)
        } else {
            editorViewModel.imageState.value
        }
        if (source != null) {
            // Only one preview load runs at a time. A running task first gets n() called on its
            // request handle, then loses the handle, then is cancelled with interruption allowed.
            if (processingTask?.status == AsyncTask.Status.RUNNING) {
                val task = processingTask
                if (task != null) {
                    val listener = task.requestHandle
                    listener?.n()
                    task.requestHandle = null
                    task.cancel(true)
                }
            }
            val loader = ImageLoader.getInstance()
            // A missing filter id falls back to index 0 of the filter list.
            val filterId = editorViewModel.sizeState.value ?: 0
            // The target is a square of the longer screen side. For example, a 1080x2400 display
            // gives 2400x2400 whatever the orientation.
            val max = Math.max(
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.heightPixels
            )
            val options = ImageOptions()
            options.targetSize = ImageSize(max, max)
            // RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha
            // channel. skipCache makes every filter, crop or transform change decode afresh.
            options.config = Bitmap.Config.RGB_565
            options.fadeEnabled = true
            options.skipCache = true
            val ctx = context
            // Without a context no transformation is set, so the preview is loaded without the
            // filter or editor transformation. The cast requires the Hilt context wrapper, or
            // it throws ClassCastException.
            if (ctx != null) {
                // The filter runs first and the LUT color transform after it, in array order,
                // inside one CompositeTransformation.
                val transformations = arrayOf<BitmapTransformation>(
                    photoFilterRepository.filters[filterId] as BitmapTransformation,
                    LutColorTransform(this, ctx as HiltContextWrapper)
                )
                options.postTransform = CompositeTransformation(*transformations)
            }
            // The task is kept so that the next call or onStop can cancel it. Results reach
            // processingCallback.
            val task = loader.load(source, options.build(), processingCallback)
            task.execute()
            processingTask = task
        }
    }

    @Subscribe
    fun onStickerMenuItemClick(event: OnMenuItemClickEvent) {
        // delete clears every sticker. done_button pops one back stack entry, for example the
        // stickers entry that onStickerCatalogClick adds.
        when (event.menuItemId) {
            R.id.delete -> stickerManager.removeAll()
            R.id.done_button -> if (isAdded && !isStateSaved) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    @Subscribe
    fun onBackgroundCancel(event: BackgroundSelectedEvent) {
        // Writes the event's schema into fontState, the same state onBackgroundApply sets.
        editorViewModel.fontState.value = event.schema
    }

    @Subscribe
    fun onToolSelected(event: ItemSelectedEvent) {
        // The tool name is logged only when an analytics tracker is returned under that key. The
        // tool still opens either way.
        val tracker = analytics.getAnalytics("firebase")
        val tool = event.item
        if (tracker != null) {
            val params = Bundle()
            params.putString("tool_name", tool.toolType.name)
            tracker.logEvent(params, "select_tool")
        }
        when (tool.toolType) {
            // Reset clears the view-model edits, closes one panel and re-renders the preview from
            // the reset state.
            ToolType.RESET -> {
                editorViewModel.reset(null, false)
                if (isAdded && !isStateSaved) {
                    parentFragmentManager.popBackStack()
                }
                onStartPreview()
            }
            // Every panel branch below follows one transaction pattern. A visible top panel is
            // removed with an exit animation, and its pop animation restores it. The bottom
            // container is then replaced, and the entry goes on the back stack so Back restores
            // the previous panels. The isStateSaved check keeps commit from throwing.
            ToolType.CROP -> if (cameraState.mode.value === CameraMode.Photo) {
                val fm = navigation.requireFragmentManager()
                if (!fm.isStateSaved) {
                    val transaction = fm.beginTransaction()
                    val top = fm.findFragmentById(R.id.top_container)
                    if (top != null && top.isVisible) {
                        transaction.setCustomAnimations(
                            0,
                            R.anim.top_exit__300,
                            R.anim.top_enter__300_delay_300,
                            0
                        )
                        transaction.remove(top)
                    }
                    // setCustomAnimations affects only operations added after it, so this second
                    // call applies to the replace and not to the top removal.
                    transaction.setCustomAnimations(
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300,
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300
                    )
                    transaction.replace(
                        R.id.bottom_container,
                        CropBottomPanelFragment(),
                        CropBottomPanelFragment::class.java.name
                    )
                    transaction.addToBackStack("crop")
                    transaction.commit()
                }
            } else {
                val ctx = context
                if (ctx != null) {
                    Toast.makeText(
                        ctx,
                        R.string.cropping_available_only_in_photo_mode,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            ToolType.RATIO -> {
                // An unknown or missing ratio name makes fromName return null, and then no panel
                // opens.
                val key = cameraState.selectedRatio.value?.value
                val defaultRatio = AspectRatio.fromName(key)
                if (defaultRatio != null) {
                    val fm = navigation.requireFragmentManager()
                    if (!fm.isStateSaved) {
                        val transaction = fm.beginTransaction()
                        val top = fm.findFragmentById(R.id.top_container)
                        if (top != null && top.isVisible) {
                            transaction.setCustomAnimations(
                                0,
                                R.anim.top_exit__300,
                                R.anim.top_enter__300_delay_300,
                                0
                            )
                            transaction.remove(top)
                        }
                        transaction.setCustomAnimations(
                            R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300,
                            R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300
                        )
                        val fragment = AspectRatioSelectorFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable("default_aspect_ratio", defaultRatio)
                            }
                        }
                        transaction.replace(
                            R.id.bottom_container,
                            fragment,
                            AspectRatioSelectorFragment::class.java.name
                        )
                        transaction.addToBackStack("aspect_ratio_selector")
                        transaction.commit()
                    }
                }
            }
            ToolType.COLOR -> {
                // The palette panel is opened with no arguments.
                val selected = editorViewModel.selection.index
                val fm = navigation.requireFragmentManager()
                if (!fm.isStateSaved) {
                    val transaction = fm.beginTransaction()
                    val top = fm.findFragmentById(R.id.top_container)
                    if (top != null && top.isVisible) {
                        transaction.setCustomAnimations(
                            0,
                            R.anim.top_exit__300,
                            R.anim.top_enter__300_delay_300,
                            0
                        )
                        transaction.remove(top)
                    }
                    transaction.setCustomAnimations(
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300,
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300
                    )
                    transaction.replace(
                        R.id.bottom_container,
                        PaletteFragment(),
                        PaletteFragment::class.java.name
                    )
                    transaction.addToBackStack("color_selector")
                    transaction.commit()
                }
            }
            ToolType.OPACITY -> {
                val panels = navigation
                // With no stored alpha, the panel starts from fully opaque 1.0.
                val alpha = editorViewModel.alphaState.value ?: 1.0f
                val fm = panels.requireFragmentManager()
                if (!fm.isStateSaved) {
                    val transaction = fm.beginTransaction()
                    val top = fm.findFragmentById(R.id.top_container)
                    if (top != null && top.isVisible) {
                        transaction.setCustomAnimations(
                            0,
                            R.anim.top_exit__300,
                            R.anim.top_enter__300_delay_300,
                            0
                        )
                        transaction.remove(top)
                    }
                    transaction.setCustomAnimations(
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300,
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300
                    )
                    val fragment = OpacityPanelFragment().apply {
                        arguments = Bundle().apply { putFloat("last_alpha", alpha) }
                    }
                    transaction.replace(
                        R.id.bottom_container,
                        fragment,
                        OpacityPanelFragment::class.java.name
                    )
                    transaction.addToBackStack("opacityPanel")
                    transaction.commit()
                }
            }
            ToolType.FILTER -> if (cameraState.mode.value === CameraMode.Photo) {
                val panels = navigation
                // The current filter id, or 0 when unset, lets the panel preselect it.
                val intValue = editorViewModel.sizeState.value ?: 0
                val fm = panels.requireFragmentManager()
                if (!fm.isStateSaved) {
                    val transaction = fm.beginTransaction()
                    val top = fm.findFragmentById(R.id.top_container)
                    if (top != null && top.isVisible) {
                        transaction.setCustomAnimations(
                            0,
                            R.anim.top_exit__300,
                            R.anim.top_enter__300_delay_300,
                            0
                        )
                        transaction.remove(top)
                    }
                    transaction.setCustomAnimations(
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300,
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300
                    )
                    val fragment = FilterPanelFragment().apply {
                        arguments = Bundle().apply { putInt("default_filter_id", intValue) }
                    }
                    transaction.replace(
                        R.id.bottom_container,
                        fragment,
                        FilterPanelFragment::class.java.name
                    )
                    transaction.addToBackStack("filtersPanel")
                    transaction.commit()
                }
            } else {
                val ctx = context
                if (ctx != null) {
                    Toast.makeText(
                        ctx,
                        R.string.change_filter_available_only_in_photo_mode,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            ToolType.MIRROR -> {
                val panels = navigation
                // A negative scale means that axis is flipped. For example, scaleX -1.0 gives
                // flippedXOnStart true and scaleY 1.0 gives flippedYOnStart false.
                val sx = editorViewModel.scaleX
                val sy = editorViewModel.scaleY
                val fm = panels.requireFragmentManager()
                if (!fm.isStateSaved) {
                    val transaction = fm.beginTransaction()
                    val top = fm.findFragmentById(R.id.top_container)
                    if (top != null && top.isVisible) {
                        transaction.setCustomAnimations(
                            0,
                            R.anim.top_exit__300,
                            R.anim.top_enter__300_delay_300,
                            0
                        )
                        transaction.remove(top)
                    }
                    transaction.setCustomAnimations(
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300,
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300
                    )
                    val fragment = MirrorPanelFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("flippedXOnStart", sx < 0f)
                            putBoolean("flippedYOnStart", sy < 0f)
                        }
                    }
                    transaction.replace(
                        R.id.bottom_container,
                        fragment,
                        MirrorPanelFragment::class.java.name
                    )
                    transaction.addToBackStack("mirror")
                    transaction.commit()
                }
            }
            ToolType.ROTATION -> {
                val panels = navigation
                // The current rotation in degrees is the panel's fallback value.
                val rotation = editorViewModel.rotation
                val fm = panels.requireFragmentManager()
                if (!fm.isStateSaved) {
                    val transaction = fm.beginTransaction()
                    val top = fm.findFragmentById(R.id.top_container)
                    if (top != null && top.isVisible) {
                        transaction.setCustomAnimations(
                            0,
                            R.anim.top_exit__300,
                            R.anim.top_enter__300_delay_300,
                            0
                        )
                        transaction.remove(top)
                    }
                    transaction.setCustomAnimations(
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300,
                        R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300
                    )
                    val fragment = RotationEditorFragment().apply {
                        arguments = Bundle().apply {
                            putFloat("fallbackRotation", rotation)
                        }
                    }
                    transaction.replace(
                        R.id.bottom_container,
                        fragment,
                        RotationEditorFragment::class.java.name
                    )
                    transaction.addToBackStack("rotation")
                    transaction.commit()
                }
            }
            ToolType.MENU -> {
                // The menu tool only asks the navigator to show its default panels.
                navigation.showDefaultPanels()
            }
            else -> {
                // Particle tools open the particle editor
                val panels = navigation
                val type: ToolType = tool.toolType
                val fm = panels.requireFragmentManager()
                if (!fm.isStateSaved) {
                    // The match is on the enum ordinal, so only tools declared at positions 13 to
                    // 16 of ToolType open the particle editor. Reordering the enum changes which
                    // tools do, and all other tools do nothing here.
                    when (type.ordinal) {
                        13, 14, 15, 16 -> {
                            val transaction = fm.beginTransaction()
                            val top = fm.findFragmentById(R.id.top_container)
                            if (top != null && top.isVisible) {
                                transaction.setCustomAnimations(
                                    0,
                                    R.anim.top_exit__300,
                                    R.anim.top_enter__300_delay_300,
                                    0
                                )
                                transaction.remove(top)
                            }
                            transaction.setCustomAnimations(
                                R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300,
                                R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300
                            )
                            // The tool type itself is passed so that the editor knows which
                            // particle kind to edit.
                            val fragment = ParticleEditorFragment().apply {
                                arguments = Bundle().apply {
                                    putSerializable("particleType", type)
                                }
                            }
                            transaction.replace(
                                R.id.bottom_container,
                                fragment,
                                ParticleEditorFragment::class.java.name
                            )
                            transaction.addToBackStack("particle_selector")
                            transaction.commit()
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onCreateShotRequest(event: CreateShotRequest) {
        // Non-buyers get a rewarded ad, and its handler keeps the request event. Buyers save
        // straight away with the requested type.
        if (!billingRepository.isPurchased) {
            adsRepository.loadRewarded2(
                activity,
                RewardedAdHandler(this, event)
            )
        } else {
            saveMedia(event.type)
        }
    }

    @Subscribe
    fun onRotationSelected(event: ProgressEvent) {
        val value = event.progress
        val fromUser = event.fromUser
        // Programmatic events add to the current angle, while user events set it outright. For
        // example, 270 plus a non-user 90 gives 360 % 360 = 0. Kotlin's % keeps the sign, so -90
        // stays -90.
        val rotation = (if (!fromUser) value + editorViewModel.rotation else value) % 360.0f
        editorViewModel.rotation = rotation
        onStartPreview()
        // Only a user-driven rotation closes the rotation panel.
        if (fromUser && isAdded && !isStateSaved) {
            parentFragmentManager.popBackStack()
        }
    }

    @Subscribe
    fun onMirrorSelected(event: SaveEvent) {
        // Each flag maps to a scale of -1 or 1 that onStartPreview and saveMedia read back.
        editorViewModel.scaleX = if (event.flipX) -1.0f else 1.0f
        editorViewModel.scaleY = if (event.flipY) -1.0f else 1.0f
        onStartPreview()
        // The panel is closed only when the event asks for it, so a live mirror toggle can
        // re-render without leaving.
        if (event.popBack && isAdded && !isStateSaved) {
            parentFragmentManager.popBackStack()
        }
    }

    @Subscribe
    fun onFilterCancelled(event: FilterCancelledEvent) {
        // Restores the filter id carried by the event, and re-renders only if it differs from the
        // current one.
        if (editorViewModel.sizeState.value != event.filterId) {
            editorViewModel.sizeState.value = event.filterId
            onStartPreview()
        }
    }

    @Subscribe
    fun onFilterItemClick(event: FilterItemClickEvent) {
        // Clicking the filter already in use starts no new preview load.
        if (editorViewModel.sizeState.value != event.filterId) {
            editorViewModel.sizeState.value = event.filterId
            onStartPreview()
        }
    }

    @Subscribe
    fun onColorApply(event: ColorApplyEvent) {
        val index = editorViewModel.selection.index
    }

    @Subscribe
    fun onBackgroundApply(event: BackgroundItemWrapper) {
        editorViewModel.fontState.value = event.item.schema
    }

    @Subscribe
    fun onOpacityApply(event: ValueEvent) {
        // Opacity does not trigger onStartPreview, since the preview load never reads alphaState.
        editorViewModel.alphaState.value = event.value
    }

    @Subscribe
    fun onOpacityCancel(event: OpacityEvent) {
        // Writes the event's opacity back into alphaState.
        editorViewModel.alphaState.value = event.opacity
    }

    @Subscribe
    fun onCropCancel(event: ConfirmEvent) {
        // With colorState null, onStartPreview falls back to editorViewModel.imageState, which
        // drops the crop.
        editorViewModel.colorState.value = null
        onStartPreview()
    }

    @Subscribe
    fun onCropApply(event: DismissEvent) {
        // Captures the photo view as it is drawn, with its current zoom and pan matrix. The
        // capture is an ARGB_8888 bitmap the size of the view, compressed to JPEG at quality 70
        // into colorState. A zero-sized view makes createBitmap throw, and the message is shown as
        // a toast. With no binding the stream stays empty, and an empty array is stored.
        try {
            editorViewModel.colorState.value =
                ByteArrayOutputStream().use { stream ->
                    binding?.photoView?.let { photoView ->
                        val width = photoView.width
                        val height = photoView.height
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        photoView.draw(Canvas(bitmap))
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                    }
                    stream.toByteArray()
                }
            // The next preview decodes the stored JPEG bytes, because colorState comes before
            // imageState there.
            onStartPreview()
        } catch (exception: Exception) {
            val ctx = context
            if (ctx != null) {
                Toast.makeText(ctx, exception.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    @Subscribe
    fun onAspectRatioApply(event: ItemHolder) {
        val aspectRatio = event.item.ratio
        // selectedRatio must already hold a value, or the !! throws NullPointerException.
        val selectedRatio = cameraState.selectedRatio.value!!
        val ratioName = aspectRatio.format()
        // Nothing is animated or stored when the ratio name is unchanged. Otherwise the index is 1
        // only for "1:1", so "16:9" is stored as IndexedValue(0, "16:9").
        if (selectedRatio.value != ratioName) {
            animateAspectRatio(aspectRatio)
            cameraState.selectedRatio.value =
                IndexedValue(
                    if (aspectRatio.format() == "1:1") 1 else 0,
                    aspectRatio.format()
                )
        }
    }

    @Subscribe
    fun onAspectRatioCancel(event: RatioSelectedEvent) {
        // Reverts to the ratio carried by the cancel event, with the same index rule and no-change
        // check as onAspectRatioApply.
        val selectedRatio = cameraState.selectedRatio.value!!
        val ratio = event.ratio
        val ratioName = ratio.format()
        if (selectedRatio.value != ratioName) {
            animateAspectRatio(ratio)
            cameraState.selectedRatio.value =
                IndexedValue(
                    if (ratio.format() == "1:1") 1 else 0,
                    ratio.format()
                )
        }
    }

    @Subscribe
    fun onStickerSelected(event: OnItemClickEvent) {
        val manager = stickerManager
        val attrs = event.attributes
        // The event's attributes become the map of a new Overlay, which the sticker manager adds
        // with no second argument.
        val values = CollectionUtils.toMap(attrs)
        val sticker = Overlay()
        sticker.attributes = values
        manager.addSticker(sticker, null)
    }

    @Subscribe
    fun onStickerCatalogClick(event: StickerCatalogClickEvent) {
        // Both stickers events are logged only when a tracker exists.
        val tracker = analytics.getAnalytics("firebase")
        if (tracker != null) {
            tracker.logEvent(null as Bundle?, "enter_stickers")
            tracker.logEvent(null as Bundle?, "enter_stickers_from_editor")
        }

        val panels = navigation
        // true when no sticker views are on the stack. Only when stickers exist do the top and
        // bottom replacements get animations.
        val b = stickerManager.viewStack.size == 0
        val fm = panels.requireFragmentManager()
        if (!fm.isStateSaved) {
            val tx = fm.beginTransaction()

            // Top
            if (!b) {
                tx.setCustomAnimations(
                    R.anim.top_enter__300_delay_300,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    R.anim.top_exit__300
                )
            }
            // Both replacements share one back stack entry named stickers, so a single pop removes
            // the toolbar and the template panel together.
            tx.replace(
                R.id.top_container,
                StickerToolbarFragment(),
                StickerToolbarFragment::class.java.name
            )

            // Bottom
            if (!b) {
                tx.setCustomAnimations(
                    R.anim.bottom_enter__300_delay_300,
                    R.anim.bottom_exit__300,
                    R.anim.bottom_enter__300_delay_300,
                    R.anim.bottom_exit__300
                )
            }
            tx.replace(
                R.id.bottom_container,
                AddTemplateFragment(),
                AddTemplateFragment::class.java.name
            )
            tx.addToBackStack("stickers")
            tx.commit()

            // When there were no sticker views, the transaction runs at once so that both
            // fragments are in place before showStickerPanel runs.
            if (b) {
                fm.executePendingTransactions()
                panels.showStickerPanel()
            }
        }
    }

    @Subscribe
    fun onOverlayCatalogClick(event: OverlayCatalogClickEvent) {
        val tracker = analytics.getAnalytics("firebase")
        if (tracker != null) {
            tracker.logEvent(null as Bundle?, "enter_skin_catalog")
            tracker.logEvent(null as Bundle?, "enter_skin_catalog_from_editor")
        }
        // The skin catalog opens as a dialog on the parent manager with request code 0. Results
        // come back through onDialogResult.
        StickerSkinCatalogFragment().apply {
            arguments = Bundle().apply { putInt("request_code", 0) }
        }.show(parentFragmentManager, StickerSkinCatalogFragment::class.java.name)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers this class's name with the back-press manager each time the fragment attaches.
        backStackPressedManager.register(EditorFragment::class.java.name)
    }

    /**
     * Animates the layout's dimension ratio from its current value to the target over the system
     * short animation time. For example, it goes from 1.0 to about 1.78 for a 16:9 ratio. Without
     * a binding the animator stays null and nothing runs.
     */
    private fun animateAspectRatio(aspectRatio: AspectRatio) {
        val animationDuration =
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        var animator: ValueAnimator? = null
        binding?.aspectRatioLayout?.let { frame ->
            animator = ValueAnimator.ofFloat(
                frame.dimensionRatioValue,
                aspectRatio.ratio
            ).apply {
                addUpdateListener { animation ->
                    frame.dimensionRatioValue = animation.animatedValue as Float
                }
            }
        }
        animator?.duration = animationDuration
        animator?.start()
    }

    /**
     * Merges the current photo or video with its overlays.
     */
    fun saveMedia(type: Int?) {
        // A date the user set in the session wins. Otherwise the current time is used.
        val date: Date = if ((session as SessionPrefs).isDateFromUser()) {
            (session as SessionPrefs).getSessionDate()
        } else {
            Date()
        }
        // Coordinates the user set in the session win. Otherwise the best last known location is
        // used, and that may be null.
        val latLng: LatLng? = if ((session as SessionPrefs).isLocationFromUser()) {
            LatLng(
                (session as SessionPrefs).getSessionLatitude(),
                (session as SessionPrefs).getSessionLongitude()
            )
        } else {
            val bestLastKnownLocation = locationManager.getBestLastKnownLocation()
            bestLastKnownLocation?.let {
                LatLng(it.latitude, it.longitude)
            }
        }
        // Type 0 merges the photo with its filter, rotation and mirror scales into the merge
        // frame. The frame may be null here.
        if (type != null && type == 0) {
            val lastDrawnBitmap = editorViewModel.imageState.value
            val filterId = editorViewModel.sizeState.value ?: 0
            val rotation = editorViewModel.rotation
            val scaleX = editorViewModel.scaleX
            val scaleY = editorViewModel.scaleY
            mergeManager.merge(
                lastDrawnBitmap, filterId, rotation, scaleX, scaleY,
                binding?.mergeFrame, date, latLng, this
            )
            return
        }
        // Type 1 merges the video and needs the merge frame, the selected ratio and pathState. A
        // null ratio or path throws NullPointerException, and a null frame returns quietly. Any
        // other type, null included, merges nothing.
        if (type != null && type == 1) {
            val frame = binding?.mergeFrame
            if (frame == null) {
                return
            }
            mergeManager.mergeVideo(
                frame,
                cameraState.selectedRatio.value!!.value,
                this,
                date,
                latLng,
                editorViewModel.pathState.value!!
            )
        }
    }


    /**
     * Called back by the merge with type 0 for photos and 1 for videos. The type picks the source
     * path recorded and the UI shown next.
     */
    override fun onMergedFileCreated(type: Int, uri: Uri) {
        Log.i("onMergedFileCreated", "fileType:" + type + " uri:" + uri)
        val lastUri = editorViewModel.imageState.value
        // A photo from a content URI records that URI as its source. Every other case records
        // pathState, which must be a String or the cast throws ClassCastException.
        val mediaPath: String? = if (lastUri is ContentResolverImageSource && type == 0) {
            lastUri.uri.toString()
        } else {
            editorViewModel.pathState.value as String?
        }

        if (mediaPath != null) {
            // GlobalScope is not tied to this fragment, so the insert finishes even if the
            // fragment is destroyed meanwhile.
            GlobalScope.launch(Dispatchers.IO) {
                mediaRepository.insertMedia(uri, mediaPath)
            }
        }

        // After a video the editor state is reset, and weather is fetched again for the last known
        // location when a context is present.
        if (type == 1) {
            editorViewModel.reset(null, true)
            val location = locationManager.getBestLastKnownLocation()
            if (location != null && context != null) {
                val lat = location.latitude
                val lng = location.longitude
                val model = dataViewModel
                val lang = Locale.getDefault().language.lowercase(Locale.ROOT)
                SupportedLanguages.codes.contains(lang)
                model.fetchWeather(lat, lng, "default")
            }
        }

        (session as SessionPrefs).clearSession()
        // Session, camera state and loader are reset after both photo and video merges.
        cameraState.reset()
        dataViewModel.loader.reset()

        // The closing UI runs only while the fragment can still commit transactions. The progress
        // dialog is dismissed allowing state loss.
        if (isAdded && !isStateSaved) {
            val fm = parentFragmentManager
            val dialog = fm.findFragmentByTag(SnapseedProgressDialog::class.java.name)

            (dialog as? SnapseedProgressDialog)?.dismissAllowingStateLoss()

            // Pops exactly one back stack entry, synchronously, before the page change is posted.
            if (fm.backStackEntryCount > 0) {
                fm.popBackStackImmediate()
            }

            EventBus.getDefault().post(PageEvent(Screen.SOCIAL))

            // Videos get a details dialog for the new URI. Photos go to the share flow registered
            // in onCreateView.
            if (type == 1) {
                ImageDetailsFactory.newInstance(uri).show(fm, VideoDetailsDialog::class.java.name)
            } else {
                val activity = activity
                if (activity != null) {
                    ShareUtils.createImageOutput(activity, uri, shareContract)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // CENTER_CROP fills the aspect-ratio frame, so the crop capture in onCropApply has no
        // empty borders.
        binding?.photoView?.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // The no-overlay snackbar is wanted only on first creation, not after restore, and only
        // when no sticker views exist.
        val showOverlaySnackbar = if (savedInstanceState == null) {
            stickerManager.viewStack.size == 0
        } else {
            false
        }

        // modified lives in the activity-scoped view model, so the interstitial is requested only
        // on the first view creation. Later creations show the snackbar directly when it is
        // wanted.
        if (!editorViewModel.modified) {
            editorViewModel.modified = true
            adsRepository.loadInterstitial2(
                activity,
                AdStateHandler(this, showOverlaySnackbar)
            )
        } else if (showOverlaySnackbar) {
            showNoOverlaySnackbar()
        }
    }

    override fun onStart() {
        super.onStart()
        // From here until onStop the @Subscribe handlers receive bus events.
        ViewUtils.register(this)
        var hasMedia = false
        // In video mode no preview loads. pathState is tried as a file path first and parsed as a
        // URI otherwise. The video controls are hidden when that media exists and shown when it
        // does not.
        if (cameraState.mode.value === CameraMode.Video) {
            val videoControls: ConstraintLayout? = binding?.videoControls
            if (videoControls != null) {
                val pathState = editorViewModel.pathState.value
                if (pathState != null) {
                    val pathFile = File(pathState as String)
                    val checkPath = if (pathFile.exists()) Uri.fromFile(pathFile) else Uri.parse(
                        pathState
                    )
                    if (MediaUtils.isMediaExists(checkPath)) {
                        hasMedia = true
                    }
                }
                videoControls.visibility = if (hasMedia) View.GONE else View.VISIBLE
            }
        } else {
           // Photo mode starts a fresh preview every time the fragment becomes visible.
           onStartPreview()
        }
    }

    override fun onStop() {
        // Cancels any preview load in the same way onStartPreview does, so a stopped fragment gets
        // no late result.
        val task = processingTask
        if (task != null) {
            val listener = task.requestHandle
            listener?.n()
            task.requestHandle = null
            task.cancel(true)
        }

        // Unregistered before super.onStop, so no event arrives once the fragment is stopped.
        ViewUtils.unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        // Sticker views and the merge controller are released before the binding is dropped, while
        // their views still exist.
        stickerManager.releaseAll()
        mergeManager.release()
        binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The navigator is rebuilt for each new view and must exist before any tool event arrives.
        navigation = PanelNavigator(
            parentFragmentManager,
            remoteConfig
        )
        val inflate: FragmentPhotoBinding =
            FragmentPhotoBinding.inflate(inflater, container, false)
        binding = inflate
        val root: View = inflate.root
        val context = root.context
        // cameraState has to be set before mergeManager is built, because mergeManager reads
        // keepAspect from it.
        cameraState = dataViewModel.cameraState
        shareContract =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), com.batch.android.n0.o_2(this, 1))
        mergeManager = VideoSurfaceController(
            context, inflate.textureView, editorViewModel.pathState.value,
            settings, photoFilterRepository, mediaRepository,
            cameraState.keepAspect.value ?: false
        )
        stickerManager = StickerOverlay(
            requireActivity(), inflate.stickerLayer,
            settings, dataViewModel, weatherIconRepository, session
        )
        // Stickers accept touches only if an AddTemplateFragment is already among the listed
        // fragments, for example after the view is recreated with the sticker panel open.
        val bottomPanel: Fragment? = items().firstOrNull { item -> item is AddTemplateFragment } as Fragment?
        stickerManager.interactive = bottomPanel != null
        // Restores stickers kept in camera state, so they survive view recreation.
        val stickersState = cameraState.stickers.value
        if (stickersState != null) {
            stickerManager.restoreStickers(stickersState)
        }
        val listener = GalleryAdapter(inflate)
        // GalleryAdapter is told of each zoom or pan change on the photo view.
        inflate.photoView.attacher.setOnMatrixChangeListener(listener)
        val selectedRatioData = cameraState.selectedRatio.value
        // Sets the initial ratio without animation. An unknown name leaves the layout's value as
        // it is.
        val aspectRatio = AspectRatio.fromName(selectedRatioData?.value)
        if (aspectRatio != null) {
            inflate.aspectRatioLayout.dimensionRatioValue = aspectRatio.ratio
        }
        val mode = cameraState.mode
        // The observer is bound to the view lifecycle, so it is removed together with the view.
        mode.observe(viewLifecycleOwner, Observer(ModeVisibilityCallback(inflate, 1)))
        val activity = activity
        if (activity != null) {
            // The back-press callback lives only as long as this view.
            activity.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                BackPressHandler(this, context, 1)
            )
        }
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The startup hook is called only when one is set.
        StartupHooks.onEditorCreate?.a()
    }

    override fun onDestroy() {
        // Clears the ads manager's preload and show-when-loaded flags and drops its interstitial
        // before the fragment is destroyed.
        val ads = adsRepository
        ads.preloading = false
        ads.showWhenLoaded = false
        ads.interstitialAd = null
        super.onDestroy()
    }

    /**
     * Shown only while a binding exists, anchored to the aspect-ratio layout, with a yes action.
     */
    fun showNoOverlaySnackbar() {
        val binding1 = binding
        if (binding1 != null) {
            val anchor = binding1.aspectRatioLayout
            val snackbar: Snackbar =
                Snackbar.make(
                    anchor,
                    anchor.resources.getText(R.string.snackbar_no_overlay),
                    Snackbar.LENGTH_LONG
                )
            snackbar.setAction(
                R.string.yes,
                apptentive.com.android.feedback.link.view.a_2(this, 21)
            )
            snackbar.show()
        }
    }

    /**
     * 8 is the value of View.GONE. Both the ad loading overlay and its progress indicator are
     * hidden, and nothing happens without a binding.
     */
    fun hideOverlays() {
        val binding1 = binding
        if (binding1 != null) {
            binding1.adLoadingOverlay.visibility = 8
            binding1.adLoadingProgress.visibility = 8
        }
    }

}
