/*
 * Replays a queue of saved pictures through the editor's view models and collects a share URI for
 * each. onResume starts loadNextItem once, and each call takes the head of the queue. An item with
 * a stored share URI is recorded and the call moves straight on. Any other item has its media,
 * aspect, transform, filter, stickers, sensor data and places applied to the shared state, and a
 * merge step is posted on the merge frame; the next item then loads from onMergedFileCreated. When
 * the queue is empty the progress dialog is dismissed, the URIs are set as the fragment result and
 * the fragment dismisses itself.
 */
package app.editor

import android.content.DialogInterface
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import ratio.AspectRatio
import app.callbacks.BiArgRunnable
import app.filters.FilterList
import app.filters.PreferenceReader
import app.filters.SessionStore
import app.filters.WeatherIconRepository
import image.source.ContentResolverImageSource
import camera.CameraMode
import fo.CameraState
import app.media.db.PhotoRepository
import app.dalvevia.MediaCallback
import app.dalvevia.VideoSurfaceController
import app.misc.ResetCallback
import app.model.PictureDetailsEntity
import app.overlay.Overlay
import databinding.FragmentPhotoBinding
import app.sticker.SnapseedProgressDialog
import app.runnables.TriArgRunnable
import saved.places.SavedPlace
import sticker.StickerOverlay
import java.io.File
import javax.inject.Inject
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewmodels.EditorViewModel
import org.json.JSONArray
import org.json.JSONException

/**
 * Replays each selected picture's stored editor state, one at a time, into the shared view models.
 * It collects one share URI per item and returns them all under resultKey. The default lets the
 * fragment manager recreate it, with nothing left to share, after a rotation or process death.
 */
class MassShareFragment(selectedPics: Collection<PictureDetailsEntity> = emptyList()) : HiltViewFragment(), MediaCallback {

    /**
     * Listeners must register under this same key; the bundle carries the URIs under "result".
     */
    private val resultKey = "MassShare"

    @Inject
    lateinit var settings: PreferenceReader

    @Inject
    lateinit var photoFilterRepository: FilterList

    @Inject
    lateinit var weatherIconRepository: app.filters.WeatherIconRepository

    @Inject
    lateinit var session: SessionStore

    @Inject
    lateinit var mediaRepository: PhotoRepository

    /**
     * Set in onCreateView from the data view model's skin settings; loadNextItem and onDismiss
     * read it, so both need the view to have been created first.
     */
    lateinit var cameraState: CameraState

    private val editorViewModelLazy: Lazy<EditorViewModel> = activityViewModels()

    private val dataViewModelLazy: Lazy<DataViewModel> = activityViewModels()

    lateinit var stickerManager: StickerOverlay
    /**
     * Built fresh for each view and released in onDestroyView.
     */
    internal lateinit var mergeManager: VideoSurfaceController
    /**
     * Null outside the view's lifetime; loadNextItem stops an item early when it is null.
     */
    private var binding: FragmentPhotoBinding? = null

    /**
     * Fixed at construction, so a fragment recreated through the default constructor reports zero.
     */
    private val totalCount = selectedPics.size
    /**
     * Counts items taken from the queue, including already exported ones, and feeds the (n/total)
     * status line.
     */
    private var processedCount = 0
    /**
     * Work queue consumed from the front; items with a share URI leave it without a merge.
     */
    private val pendingUris: ArrayList<PictureDetailsEntity> = ArrayList(selectedPics)
    /**
     * Share URIs in processing order, returned as the result.
     */
    private val selectedUris = ArrayList<Uri>()
    /**
     * Set on the first loadNextItem call so that later resumes do not restart the chain.
     */
    private var loaded = false

    fun getDataViewModel(): DataViewModel {
        return dataViewModelLazy.value
    }

    fun getEditorViewModel(): EditorViewModel {
        return editorViewModelLazy.value
    }

    /**
     * Each call handles exactly one queue item, or finishes when the queue is empty. Take three
     * items where only the second has a share URI. The first is applied and a merge is posted, and
     * onMergedFileCreated adds its URI and calls again. The second URI is added directly and the
     * call recurses to the third. That item's merge callback finds the queue empty and returns
     * three URIs.
     */
    fun loadNextItem() {
        loaded = true
        if (pendingUris.isNotEmpty()) {
            processedCount++
            val details = pendingUris.removeAt(0)
            val shareUri = details.shareImageUri
            if (shareUri == null) {
                val path = details.path
                // An existing file path becomes a file URI; anything else, such as a content URI
                // string, is parsed as it is.
                var uri = File(path).let { if (it.exists()) Uri.fromFile(it) else Uri.parse(path) }
                // Exactly one of imageState and pathState is set, with the mode to match, so the
                // mode observer shows either the still image or the video surface.
                if (details.isVideo()) {
                    getEditorViewModel().imageState.value = null
                    getEditorViewModel().pathState.value = uri.toString()
                    getDataViewModel().skinSettings.mode.value = CameraMode.Video
                } else {
                    getEditorViewModel().imageState.value = ContentResolverImageSource(requireContext().contentResolver, uri)
                    getEditorViewModel().pathState.value = null
                    getDataViewModel().skinSettings.mode.value = CameraMode.Photo
                }
                // An unknown label gives null, which leaves the previous item's aspect in place.
                val piece = AspectRatio.fromLabel(details.aspectRatio)
                if (piece != null) {
                    // Only the 1:1 ratio takes index 1; every other ratio takes index 0.
                    val index = if (piece.name == "1:1") 1 else 0
                    cameraState.aspect.value = IndexedValue(index, piece.name)
                    binding?.aspectRatioLayout?.dimensionRatioValue = piece.ratio
                }
                // Needs at least two scale entries; a shorter array throws here.
                getEditorViewModel().scaleX = details.imageScale[0].toFloat()
                getEditorViewModel().scaleY = details.imageScale[1].toFloat()
                getEditorViewModel().rotation = details.imageRotation.toFloat()
                // A missing filter is stored as Int.MIN_VALUE.
                getEditorViewModel().selection.key = details.colorFilter ?: Int.MIN_VALUE
                // Stickers are stored as JSON strings joined by semicolons; entries for which the
                // parser returns null are skipped.
                val stickerStrings = details.stickerData.split(";")
                val stickers = ArrayList<Overlay>()
                for (s in stickerStrings) {
                    val sticker = Overlay.parser.fromJson(s)
                    if (sticker != null) {
                        stickers.add(sticker)
                    }
                }
                val stickerList = getDataViewModel().skinSettings.stickers
                // The list is cleared and refilled in place, then posted, so the stickers observer
                // in onCreateView swaps the overlay on the main thread; if the list is null
                // nothing is posted and the overlay keeps its stickers.
                stickerList.value?.clear()
                val currentStickers = stickerList.value
                if (currentStickers != null) {
                    currentStickers.addAll(stickers)
                    stickerList.postValue(currentStickers)
                }
                val photoData = getDataViewModel().photoData
                // Stored as epoch milliseconds taken from the timestamp.
                photoData.time.value = details.timestamp.time
                photoData.pressure.value = details.sensorPressure
                photoData.altitude.value = details.sensorAltitude
                val hasLocation = details.hasCoordinates()
                val longitude = details.longitude
                val latitude = details.latitude
                // Stored coordinates are replayed as a synthetic location
                val location = if (hasLocation) {
                    Location("mock").apply {
                        setLatitude(latitude)
                        setLongitude(longitude)
                    }
                } else null
                photoData.location.value = location
                photoData.humidity.value = details.sensorHumidity
                photoData.azimuth.value = details.sensorAzimuth
                photoData.temperature.value = details.sensorTemperature
                photoData.luminance.value = details.sensorLuminance
                val placesData = details.placesData
                // Expects a JSON array of objects with name and type strings; one malformed entry,
                // such as an object without type, makes the whole list null rather than partial.
                val places: ArrayList<SavedPlace>? = if (placesData != null) {
                    try {
                        val list = ArrayList<SavedPlace>()
                        val array = JSONArray(placesData)
                        val length = array.length()
                        for (i in 0 until length) {
                            val obj = array.getJSONObject(i)
                            list.add(SavedPlace(obj.getString("name"), obj.getString("type")))
                        }
                        list
                    } catch (e: JSONException) {
                        null
                    }
                } else null
                photoData.places.value = places
                session.setSessionDate(details.timestamp)
                session.setSessionLocation(latitude, longitude)
                // Without a view the item ends here, with its state applied but no merge step
                // posted for it.
                val currentBinding = binding ?: return
                // Posted rather than run inline, so it runs on the main thread after this call
                // returns; it receives the item, this fragment and the binding.
                currentBinding.mergeFrame.post(TriArgRunnable(10, details, this, currentBinding))
            } else {
                // Already exported items are collected as they are
                selectedUris.add(Uri.parse(shareUri))
                // No merge is needed, so the next item starts at once.
                loadNextItem()
            }
        } else {
            // Fragment transactions are skipped when the fragment is detached or its state is
            // already saved, since the manager rejects them then.
            if (isAdded && !isStateSaved) {
                val dialog = parentFragmentManager.findFragmentByTag(SnapseedProgressDialog::class.java.name)
                if (dialog is SnapseedProgressDialog) {
                    dialog.dismissAllowingStateLoss()
                }
            }
            // A queue that is empty from the start, as after recreation, still sets an empty
            // result.
            val result = Bundle()
            result.putParcelableArrayList("result", selectedUris)
            setFragmentResult(resultKey, result)
            // Dismissing leads to onDismiss, which clears the shared state the items filled.
            dismissAllowingStateLoss()
        }
    }

    /**
     * The tag lookup keeps repeated calls from stacking a second progress dialog.
     */
    override fun showProgressDialog() {
        if (isAdded && !isStateSaved) {
            val fm = parentFragmentManager
            if (fm.findFragmentByTag(SnapseedProgressDialog::class.java.name) == null) {
                val dialog = SnapseedProgressDialog()
                val args = Bundle()
                args.putInt("request_code", 0)
                dialog.arguments = args
                dialog.show(fm, SnapseedProgressDialog::class.java.name)
            }
        }
    }

    override fun updateStatus(message: String?) {
        if (isAdded && !isStateSaved) {
            val dialog = parentFragmentManager.findFragmentByTag(SnapseedProgressDialog::class.java.name)
            if (dialog is SnapseedProgressDialog) {
                // For example, the second of five items with the message Rendering shows (2/5) and
                // then Rendering on the next line; a null message prints as null.
                val fullMessage = "($processedCount/$totalCount)\n$message"
                dialog.message = fullMessage
                dialog.messageView?.text = fullMessage
            }
        }
    }

    override fun showError(ex: Throwable) {
        if (isAdded && !isStateSaved) {
            val dialog = parentFragmentManager.findFragmentByTag(SnapseedProgressDialog::class.java.name)
            if (dialog is SnapseedProgressDialog) {
                val errorMessage = ex.message
                dialog.message = errorMessage
                dialog.messageView?.text = errorMessage
                // The runnable is posted on the fragment's view three seconds later; with no view,
                // nothing is scheduled.
                view?.postDelayed(BiArgRunnable(10, dialog, this), 3000L)
            }
        }
    }

    /**
     * The type is not used, so every merged file is collected in the same way.
     */
    override fun onMergedFileCreated(type: Int, uri: Uri) {
        selectedUris.add(uri)
        loadNextItem()
    }

    override fun isLightTheme(): Boolean {
        return false
    }

    /**
     * cameraState must be set before the managers and observers below use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentPhotoBinding.inflate(inflater, container, false)
        this.binding = binding

        cameraState = getDataViewModel().skinSettings

        // The surface controller takes the current flash state, or false if it holds no value.
        mergeManager = VideoSurfaceController(
            requireContext(),
            binding.textureView,
            null,
            settings,
            photoFilterRepository,
            mediaRepository,
            cameraState.flashEnabled.value ?: false
        )

        stickerManager = StickerOverlay(
            requireActivity(),
            binding.stickerLayer,
            settings,
            getDataViewModel(),
            weatherIconRepository,
            session
        )

        // Stickers already in the shared state are shown at once, before the observer below takes
        // over.
        val savedStickers = cameraState.stickers.value
        if (savedStickers != null) {
            stickerManager.restoreStickers(savedStickers)
        }
        // Each item's stickers, posted by loadNextItem, replace the shown ones before its merge.
        cameraState.stickers.observe(viewLifecycleOwner) { stickers ->
            stickerManager.removeAll()
            stickerManager.restoreStickers(stickers)
        }

        // Restores the current aspect onto the layout; a missing or unknown label leaves the
        // layout's own ratio.
        val aspectValue = cameraState.aspect.value?.value
        val piece = AspectRatio.fromLabel(aspectValue)
        if (piece != null) {
            binding.aspectRatioLayout.dimensionRatioValue = piece.ratio
        }

        val particleManager = getDataViewModel().loader
        binding.particleView.particleManager = particleManager
        mergeManager.onCompletion = ResetCallback(particleManager, 11)

        // Mode 0 selects the handling that also pauses and resumes the particle layer.
        cameraState.mode.observe(viewLifecycleOwner, Observer(ModeVisibilityCallback(binding, 0)))

        return binding.root
    }

    /**
     * The particle view is unlinked before the binding is cleared, because the binding is the only
     * route to it.
     */
    override fun onDestroyView() {
        stickerManager.releaseAll()
        binding?.let { b ->
            // The view lets go of its tilt sensor itself when it leaves the window.
            b.particleView.particleManager = null
        }
        mergeManager.release()
        binding = null
        super.onDestroyView()
    }

    /**
     * Clears the session, camera state and loader filled by the replayed items, then lets the
     * dialog close.
     */
    override fun onDismiss(dialog: DialogInterface) {
        session.clearSession()
        cameraState.reset()
        getDataViewModel().loader.reset()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Starts the chain on the first resume only; a recreated fragment with an empty queue
        // finishes at once with an empty result.
        if (!loaded) {
            loadNextItem()
        }
    }

    companion object {
        /**
         * Builds the fragment with the queued pictures and adds a request_code of 0 to its
         * arguments.
         */
        fun newInstance(selectedPics: Collection<PictureDetailsEntity>): MassShareFragment {
            val fragment = MassShareFragment(selectedPics)
            val args = Bundle()
            args.putInt("request_code", 0)
            fragment.arguments = args
            return fragment
        }
    }
}
