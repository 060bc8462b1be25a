/*
 * Lists saved photos and videos in a two-column staggered grid, lets the user select items to
 * share or remove, and records picked media as new entries. savePhotoPost reads a file's pixel
 * size and maps it to an aspect-ratio label. It then adds weather, nearby place names and sensor
 * readings from the activity-scoped DataViewModel, and saves the entity in the background.
 * refreshPosts shows the progress bar, builds the list on the IO dispatcher and applies it on the
 * main thread. EventBus events received between onStart and onStop trigger refreshes, imports and
 * cleanup, and the binding field exists only between onCreateView and onDestroyView.
 */
package app.editor2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.location.Geocoder
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import android.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsRegistry
import org.greenrobot.eventbus.EventBus
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import app.sticker.DialogResultListener
import events.GalleryChangedEvent
import events.GalleryReloadEvent
import app.model2.JournalOpenedEvent
import app.model2.PermissionsGranted
import app.events.ImportMediaEvent
import events.MessageEvent
import media.MediaUtils
import app.billing2.GeocoderHelper
import app.geo.AddressMapper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listing.ViewHolderBase
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewmodels.EditorViewModel
import mobi.cylerix.photowheater.data.places.models.PlaceData
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import mobi.cylerix.photowheater.data.weather.models.WeatherDataCurrent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.editor.ExternalGalleryFragment
import saved.places.SavedPlace
import app.model.PictureDetailsEntity
import app.model.WeatherDataMapper
import app.filters.FilterList
import app.filters.PreferenceReader
import app.filters.SessionPrefs
import app.filters.SessionStore
import app.dalvevia.VideoSurfaceController
import app.media.db.PhotoRepository
import app.media.db.saveMediaDetails
import app.location.LocationMonitor
import app.binding.GalleryBinding
import java.util.Date
import java.util.HashSet

/**
 * A fragment showing user's gallery of taken photos.
 */
@AndroidEntryPoint
class SocialFragment : HiltComponentPreference(), ViewHolderBase, DialogResultListener {

    /**
     * Hilt injects these lateinit fields when the fragment attaches, so reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mediaRepository: PhotoRepository
    @Inject
    lateinit var analyticsTracker: AnalyticsRegistry
    @Inject
    lateinit var photoFilterRepository: FilterList
    @Inject
    lateinit var locationMonitor: LocationMonitor
    @Inject
    lateinit var geocoder: GeocoderHelper
    @Inject
    lateinit var session: SessionStore
    @Inject
    lateinit var settings: PreferenceReader

    /**
     * Set in onCreateView; while it is null, updateSelection skips the item refresh.
     */
    var galleryAdapter: PhotosAdapter? = null
    /**
     * Holds the views only between onCreateView and onDestroyView, which is why every use of this
     * field goes through a null-safe call.
     */
    var binding: GalleryBinding? = null
    /**
     * Both view models use the activity's store, so they are shared with the host activity. Each
     * is created on first access, which calls requireActivity() and throws if the fragment is
     * detached.
     */
    val dataViewModelLazy = ViewModelLazy(
        DataViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras })
    val editorViewModelLazy = ViewModelLazy(
        EditorViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras })

    /**
     * Items the user has selected; its emptiness decides whether the share and remove actions are
     * shown.
     */
    val selectedItems = HashSet<PictureDetailsEntity>()

    companion object {}

    /**
     * media == 1 takes the video path and any other value the image path. The entity is returned
     * right away while the database save is still running in the background.
     */
    suspend fun savePhotoPost(
        context: Context,
        imageUri: Uri,
        media: Int,
        date: Long,
        location: LatLng?,
        watermark: Bitmap?
    ): PictureDetailsEntity {

        val contentValues = context.contentResolver
        val imageMimeType = contentValues.getType(imageUri)
        var width = 0
        var height = 0

        // For a video, the size comes from the container metadata. If the descriptor cannot be
        // opened or a key is absent, that dimension stays 0.
        if (media == 1) {
            var videoWidthStr: String? = null
            var videoHeightStr: String? = null
            MediaUtils.openFileDescriptor(imageUri)?.use { fd ->
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(fd.fileDescriptor)
                videoWidthStr =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                videoHeightStr =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                // Frees the retriever's native resources once both values are read.
                retriever.release()
            }
            width = videoWidthStr?.toInt() ?: 0
            height = videoHeightStr?.toInt() ?: 0
        } else {
            try {
                // Only the bounds are decoded, so no pixels are allocated.
                val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
                contentValues.openInputStream(imageUri)?.use {
                    android.graphics.BitmapFactory.decodeStream(it, null, bounds)
                }
                // If the stream is null, the fields are left at 0; a failed decode makes
                // BitmapFactory report -1. Either way the width > 0 check below keeps the default
                // "1:1".
                width = bounds.outWidth
                height = bounds.outHeight
            } catch (e: Exception) {
                // Size stays unknown (0 x 0)
            }
        }

        // Map the width/height ratio to the closest supported aspect ratio
        var aspectRatio = "1:1"
        // Example: 1080 x 1920 gives 0.5625, so "9:16"; 4000 x 3000 gives 1.333, so "4:3"; 1920 x
        // 1080 gives 1.778, so "16:9". A ratio between two ranges, such as 0.8755, matches no
        // branch and keeps "1:1".
        if (width > 0) {
            if (height > 0) {
                val ratio = width / height.toDouble()
                if (ratio in 0.0..0.65625) {
                    aspectRatio = "9:16"
                } else if (ratio in 0.65626..0.875) {
                    aspectRatio = "3:4"
                } else if (ratio in 0.876..1.166) {
                    aspectRatio = "1:1"
                } else if (ratio in 1.167..1.555) {
                    aspectRatio = "4:3"
                } else if (ratio in 1.556..Double.MAX_VALUE) {
                    aspectRatio = "16:9"
                }
            }
        }

        val dataViewModel = getDataViewModel()
        (session as SessionPrefs).isDateFromUser()
        // Null when no weather has been loaded yet; it is passed to the mapper as is.
        val currently: WeatherDataCurrent? =
            dataViewModel.weatherData.value?.currently

        // Without a location or a Geocoder backend, the list comes from the view model's "default"
        // entry. Otherwise up to 5 addresses are looked up on the IO dispatcher, turned into
        // PlaceData and then into SavedPlace objects that carry the coordinates.
        val placesLegacy: List<SavedPlace>? = if (location == null || !Geocoder.isPresent()) {
            getDataViewModel().getWeatherData("default").value as List<SavedPlace>?
        } else {
            val address = withContext(Dispatchers.IO) {
                geocoder.getAddresses(location.latitude, location.longitude, 5)
            }
            // A null lookup result becomes an empty list, so buildPlaces always receives a list.
            val addressList = address?.toMutableList() ?: ArrayList()

            val places: MutableList<PlaceData> = AddressMapper.buildPlaces(
                location.latitude, location.longitude, addressList
            )
            places.map { place2 ->
                SavedPlace(place2.name, place2.type).apply {
                    this.latitude = place2.latitude
                    this.longitude = place2.longitude
                }
            }
        }

        // Each place with a non-blank name becomes {"name", "type"}, where "type" takes the
        // place's address. With no places the result is "[]". A JSONException leaves placesJson
        // null, which stores placesData as null.
        var placesJson: JSONArray?
        try {
            placesJson = JSONArray()
            if (placesLegacy != null) {
                for (place in placesLegacy) {
                    val name = place.name
                    if (name != null && !name.isBlank()) {
                        val jsonObject = JSONObject()
                        jsonObject.put("name", place.name)
                        jsonObject.put("type", place.address)
                        placesJson.put(jsonObject)
                    }
                }
            }
        } catch (ignore: JSONException) {
            placesJson = null
        }

        // Each sensor value is the current reading or null when none has arrived. Azimuth accepts
        // any Number and is widened to Double.
        val measurements = getDataViewModel().measurements
        val postDetails =
            PictureDetailsEntity(
                path = imageUri.toString(),
                width = width,
                height = height,
                latitude = location?.latitude ?: 0.0,
                longitude = location?.longitude ?: 0.0,
                timestamp = Date(date),
                weatherData = WeatherDataMapper.toCurrentWeather(currently),
                mimeType = imageMimeType,
                aspectRatio = aspectRatio,
                placesData = placesJson?.toString(),
                stickerData = "",
                sensorPressure = measurements.pressure.value as Float?,
                sensorAltitude = measurements.altitude.value as Float?,
                sensorHumidity = measurements.humidity.value as Float?,
                sensorAzimuth = (measurements.azimuth.value as Number?)?.toDouble(),
                sensorTemperature = measurements.temperature.value as Float?,
                sensorLuminance = measurements.luminance.value as Float?,
                thumbnail = watermark,
                externalSource = true
            )

        // GlobalScope is not tied to the fragment, so the save continues even if the fragment is
        // destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            mediaRepository.saveMediaDetails(postDetails)
        }
        return postDetails
    }

    /**
     * The first call creates or fetches the shared instance.
     */
    fun getDataViewModel(): DataViewModel = dataViewModelLazy.value

    fun getEditorViewModel(): EditorViewModel = editorViewModelLazy.value

    /**
     * Toggles the selection of an item and updates the toolbar actions.
     *
     * @param position The item position
     * @param item The item to be toggled
     */
    fun updateSelection(
        position: Int, item: PictureDetailsEntity
    ) {
        // The flag is flipped before the notify, so the rebind at this position shows the new
        // state.
        item.selected = !item.selected
        galleryAdapter?.notifyItemChanged(position)
        if (item.selected) {
            selectedItems.add(item)
        } else {
            selectedItems.remove(item)
        }
        // With nothing selected, neither action is offered.
        if (selectedItems.isEmpty()) {
            binding?.toolbar?.menu?.findItem(R.id.action_share)?.setVisible(false)
            binding?.toolbar?.menu?.findItem(R.id.action_remove)?.setVisible(false)
        } else {
            // Share is shown only when every selected item has a shareImageUri or a non-blank path.
            binding?.toolbar?.menu?.findItem(R.id.action_share)?.let {
                it.setVisible(
                    if (selectedItems.isNotEmpty()) {
                        (selectedItems.any { item1 ->
                            item1.shareImageUri == null && item1.path.isBlank()
                        }).not()
                    } else {
                        true
                    }
                )
            }
            // Remove needs no condition on the items, unlike share.
            binding?.toolbar?.menu?.findItem(R.id.action_remove)?.setVisible(true)
        }
    }

    /**
     * Each step switches its own dispatcher, so callers may run this from any coroutine scope. The
     * progress bar is hidden only after the new list has been applied.
     */
    suspend fun refreshPosts() {
        withContext(Dispatchers.Main) {
            binding?.progressBar?.visibility = View.VISIBLE
        }
        val list = withContext(Dispatchers.IO) {
            PhotoListBuilder(this@SocialFragment).build()
        }
        withContext(Dispatchers.Main) {
            UpdateListTask(this@SocialFragment, list).run()
            binding?.progressBar?.visibility = View.GONE
        }
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, arguments: Bundle?) {
        // Only request 5551 with RESULT_OK and a non-null bundle is handled; the picked file is
        // read from the "uri" key, and anything else is ignored.
        if ((requestCode == 5551) && (resultCode == Activity.RESULT_OK)
            && (arguments != null)
        ) {
            val selectedUri = arguments.getParcelable<Uri>("uri")
            if (selectedUri != null) {
                binding?.progressBar?.visibility = View.VISIBLE
                val scope = lifecycleScope
                // Runs in the fragment's lifecycleScope, so loading is cancelled when the fragment
                // is destroyed.
                scope.launch(Dispatchers.IO) {
                    // The picked file is posted with its EXIF date and place (when the setting is
                    // on) and a thumbnail, and put in the list by date.
                    LoadPictureCoroutine(selectedUri, this@SocialFragment).load()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the host activity's status bar transparent; nothing happens if the fragment is not
        // attached.
        activity?.let {
            it.window.statusBarColor = ContextCompat.getColor(it, android.R.color.transparent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Each required view is looked up in turn, with missingId tracking the last ID sought.
        // Example: if the button is absent, the exception names goto_camera_button.
        val view = inflater.inflate(R.layout.fragment_social, container, false)
        var missingId = R.id.gallery_recycler
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.gallery_recycler)
        if (recycler != null) {
            missingId = R.id.goto_camera_button
            val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.goto_camera_button)
            if (fab != null) {
                missingId = R.id.progress_bar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                if (progressBar != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        // The layout root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        val newBinding = GalleryBinding(view as LinearLayout, recycler, fab, progressBar, toolbar)
                        binding = newBinding

                        val context = newBinding.rootLayout.context
                        // Touching the view model here creates it before any list or save code
                        // needs it.
                        getDataViewModel()
                        VideoSurfaceController(
                            context,
                            null,
                            null,
                            settings,
                            photoFilterRepository,
                            mediaRepository,
                            false
                        )

                        newBinding.fab.setOnClickListener(
                            apptentive.com.android.feedback.link.view.a_2(this, 16)
                        )
                        // The menu must be inflated before updateSelection looks up action_share
                        // and action_remove.
                        newBinding.toolbar.inflateMenu(R.menu.menu_social)
                        newBinding.toolbar.setNavigationOnClickListener(MarkerActionListener(0))
                        newBinding.toolbar.setOnMenuItemClickListener(
                            com.batch.android.n0.p_2(13, this, newBinding, context)
                        )

                        newBinding.recycler.layoutManager =
                            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        // Stored in the field so that updateSelection can refresh single items.
                        val adapter = PhotosAdapter(this, FragmentHolder(this), FragmentHolder(this))
                        galleryAdapter = adapter
                        newBinding.recycler.adapter = adapter

                        // Bound to the view's lifecycle, so the callback is removed when the view
                        // is destroyed.
                        activity?.onBackPressedDispatcher?.addCallback(
                            this.viewLifecycleOwner,
                            BackPressHandler(this, newBinding, 0)
                        )

                        // Remember the update time once the app has been updated
                        with(getString(R.string.key_last_update_time)) {
                            // Inside with, "this" is the preference key. The update time is saved
                            // only when the app has been updated (first install time differs from
                            // last update) and that time is not saved yet. The -1 default makes
                            // the first check after an update always differ. Example: installed at
                            // T1 and updated at T2, T2 is stored once and later calls return
                            // early. Any exception skips saving.
                            try {
                                val firstInstallTime =
                                    context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                                val lastUpdateTime =
                                    context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
                                val savedUpdateTime = context.getSharedPreferences(
                                    PreferenceManager.getDefaultSharedPreferencesName(context),
                                    Context.MODE_PRIVATE
                                ).getLong(this, -1)
                                if (firstInstallTime == lastUpdateTime || lastUpdateTime == savedUpdateTime) {
                                    return@with
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                return@with
                            }
                            context.getSharedPreferences(
                                PreferenceManager.getDefaultSharedPreferencesName(context),
                                Context.MODE_PRIVATE
                            ).edit().putLong(
                                getString(R.string.key_last_update_time),
                                context.packageManager.getPackageInfo(context.packageName, 0)
                                    .lastUpdateTime
                            ).apply()
                        }
                        return newBinding.rootLayout
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down, so no code reaches destroyed views through the
        // field.
        binding = null
        super.onDestroyView()
    }

    /**
     * With the default thread mode, the handler runs on the posting thread. Codes 1251 and 1252
     * refresh the list in GlobalScope; 5551, the same code onDialogResult accepts, opens the
     * external gallery dialog.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        val message = event.code
        when (message) {
            1251, 1252 -> {
                GlobalScope.launch {
                    refreshPosts()
                }
            }
            5551 -> {
                ExternalGalleryFragment.newInstance().show(
                    parentFragmentManager,
                    ExternalGalleryFragment::class.java.name
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between this call and onStop. A sticky JournalOpenedEvent is
        // still delivered on registering. The refresh finishes before InitCoroutine runs, because
        // both run in order in one coroutine.
        EventBus.getDefault().register(this)
        lifecycleScope.launch(Dispatchers.IO) {
            refreshPosts()
            // With the media permission the app's pictures are added; the listed ones whose file
            // is gone are then dropped (JournalOpenedEvent).
            InitCoroutine(this@SocialFragment).run()
        }
    }

    /** The first-launch card's apply: imports the phone's pictures. */
    @Subscribe
    fun onEvent(event: ImportMediaEvent) {
        // The import runs off the main thread and is cancelled with the fragment.
        lifecycleScope.launch(Dispatchers.IO) {
            JournalPopupCoroutine(this@SocialFragment).run()
        }
    }

    /** The activity reports a grant as PermissionsGranted; the journal's requests are handled by code. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PermissionsGranted) = onEvent(MessageEvent(event.requestCode))

    override fun onStop() {
        // Unregistering here matches the register in onStart, so no events arrive while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onEvent(event: GalleryChangedEvent) {
        // Like the message codes 1251 and 1252, this refresh runs in GlobalScope and outlives the
        // fragment.
        GlobalScope.launch {
            refreshPosts()
        }
    }

    /**
     * Media was saved or deleted: listed photos whose file is gone are dropped and the list is
     * reloaded. The sticky event is removed on receipt.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: JournalOpenedEvent) {
        // Removing the sticky event keeps later registrations from receiving it again.
        EventBus.getDefault().removeStickyEvent(event)
        lifecycleScope.launch(Dispatchers.IO) {
            MissingPhotoRemover(this@SocialFragment).remove()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GalleryReloadEvent) {
        // Received on the main thread; the refresh itself starts on the IO dispatcher under the
        // fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            refreshPosts()
        }
    }

}
