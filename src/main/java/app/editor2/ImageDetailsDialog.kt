/*
 * A full-screen dialog that shows an image's details and can hand that image to the editor.
 * onCreateView inflates the layout, builds the binding by hand, sets up the map and toolbar, and
 * starts ImageInfoLoader with the image Uri from the arguments. applyImageInfo either keeps the
 * image already in the editor and copies the picture's date and place into the session, or loads a
 * new image source from the share Uri. It then brings the editor forward and dismisses. When the
 * dialog has not given up the session, onDismiss resets the session and view-model state and
 * fetches weather for the last known location.
 */
package app.editor2

import org.greenrobot.eventbus.EventBus
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.google.android.gms.maps.MapView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewmodels.EditorViewModel

import app.analytics.AnalyticsRegistry
import app.filters.PreferenceReader
import app.filters.SessionPrefs
import app.filters.SessionStore
import app.location.LocationMonitor
import app.media.db.PhotoRepository
import app.billing2.BillingRepository
import app.billing2.GeocoderHelper
import app.model.PictureDetailsEntity
import app.events.PageEvent
import events.Screen
import app.orientation.OrientationManager
import languages.WeatherLanguages
import ads.AdsManager
import app.binding.PhotoInfoBinding
import image.source.ContentResolverImageSource
import editor.EditorFragment
import mobi.cylerix.gpstimecamera.R

/**
 * A [DialogFragment] that shows all the details of an image.
 */
@AndroidEntryPoint
class ImageDetailsDialog : HiltComponentFragment() {
    /**
     * Hilt fills these fields on attach; because they are lateinit, reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var photoSession: PreferenceReader

    @Inject
    lateinit var session: SessionStore

    @Inject
    lateinit var analyticsCenter: AnalyticsRegistry

    @Inject
    lateinit var myLocationManager: LocationMonitor

    @Inject
    lateinit var prefs: PhotoRepository

    @Inject
    lateinit var geocoder: GeocoderHelper

    @Inject
    lateinit var weatherCache: BillingRepository

    @Inject
    lateinit var adsRepository: AdsManager

    /**
     * Both view models are scoped to the host activity, so this dialog writes to and resets the
     * same instances the editor uses.
     */
    private val dataViewModel: DataViewModel by activityViewModels()
    private val editorViewModel: EditorViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the lifecycle overrides use safe calls
     * in case no view exists.
     */
    private var viewBinding: PhotoInfoBinding? = null
    /**
     * close() passes this to applyImageInfo when the returnToEditor argument is true; if it is
     * null, close() skips that step.
     */
    var imageInfo: PictureDetailsEntity? = null
    /**
     * Becomes false only when applyImageInfo keeps an existing editor image; while it is true,
     * onDismiss wipes the session and view-model state.
     */
    private var isSessionOwner = true

    /**
     * Returns whether the picture went to the editor, and on success it also dismisses. If the
     * editor already holds an image, that image is kept; otherwise, if the dialog is attached and
     * a share Uri exists, it becomes the new image source; in every other case nothing is applied.
     * A null imageInfo returns false and shows no error.
     */
    fun applyImageInfo(imageInfo: PictureDetailsEntity?, showErrors: Boolean): Boolean {
        imageInfo ?: return false
        val uri = imageInfo.shareImageUri?.let { Uri.parse(it) }
        val reloadImage: Boolean
        val apply: Boolean
        if (isAdded && editorViewModel.imageState.value != null) {
            reloadImage = true
            apply = true
        } else if (isAdded && uri != null) {
            editorViewModel.imageState.value =
                ContentResolverImageSource(
                    requireActivity().contentResolver, uri
                )
            reloadImage = false
            apply = true
        } else {
            reloadImage = false
            apply = false
        }
        if (apply) {
            if (reloadImage) {
                // The session writes run on IO and are not awaited, so dismiss() below can run
                // before they finish.
                lifecycleScope.launch(Dispatchers.IO) {
                    // The picture's date and place become the editor session's.
                    session.setSessionDate(imageInfo.timestamp)
                    session.setSessionLocation(imageInfo.latitude, imageInfo.longitude)
                }
                // Keeps onDismiss from clearing the session that was just filled in above.
                isSessionOwner = false
            }
            // parentFragmentManager throws IllegalStateException when the fragment is not
            // attached, which is why this is guarded.
            if (isAdded) {
                val fragmentManager = parentFragmentManager
                val editorFragment =
                    fragmentManager.findFragmentByTag(EditorFragment::class.java.name) as EditorFragment?
                // Editor fragment already has been opened
                if (editorFragment != null && editorFragment.isVisible) {
                    // Pops back to the back-stack entry named "editor", keeping it because flag 0
                    // is not inclusive, and removes everything above it.
                    fragmentManager.popBackStack("editor", 0)
                } else {
                    // Otherwise asks, through the EventBus, for the editor screen to be shown.
                    EventBus.getDefault()
                        .post(PageEvent(Screen.EDITOR))
                }
            }
            dismiss()
        } else if (showErrors) {
            // Show error message only when requested
            context?.let { context ->
                if (isAdded && !isStateSaved && isVisible) {
                    // An AlertDialog is used only while the fragment is added, visible and not
                    // state-saved; otherwise a long Toast on the application context carries the
                    // same message.
                    android.app.AlertDialog.Builder(context)
                        .setTitle(android.R.string.dialog_alert_title)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(R.string.error_original_file_info_missing)
                        .setPositiveButton(android.R.string.ok, null).show()
                } else {
                    Toast.makeText(
                        context.applicationContext,
                        R.string.error_original_file_info_missing,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        return apply
    }

    /**
     * Used to close the dialog with necessary actions.
     */
    fun close() {
        // With returnToEditor set and imageInfo present, a failed apply returns early and leaves
        // the dialog open.
        if (arguments?.getBoolean("returnToEditor", false) == true) {
            imageInfo?.let { imageInfo ->
                if (!applyImageInfo(imageInfo, false)) {
                    return
                }
            }
        }
        resultCode = 0
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // rather than later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeNew)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_image_details, container, false)

        // Fails on the first required view that is missing from the layout
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(id))
                )

        val appbar: AppBarLayout = requireChild(R.id.app_bar_layout)
        val btn: FloatingActionButton = requireChild(R.id.btn_done)
        val componentWeather: LinearLayout = requireChild(R.id.component_weather)
        val floatingMenu: FloatingActionButton = requireChild(R.id.floating_menu)
        val imageView: ImageView = requireChild(R.id.image_view)
        val mapLayout: FrameLayout = requireChild(R.id.map_layout)
        val mapView: MapView = requireChild(R.id.map_view)
        // The root must itself be a CoordinatorLayout, or this cast throws ClassCastException.
        val layout: CoordinatorLayout = root as CoordinatorLayout
        val progressBar: ProgressBar = requireChild(R.id.progress_bar)
        val scrollView: NestedScrollView = requireChild(R.id.scroll_view)
        val textWeather: TextView = requireChild(R.id.text_weather)
        val toolbar: Toolbar = requireChild(R.id.toolbar)

        // layout is passed twice, filling both the root slot and the coordinator slot of the
        // binding.
        val binding = PhotoInfoBinding(layout, appbar, btn, componentWeather, floatingMenu, imageView, mapLayout, mapView, layout, progressBar, scrollView, textWeather, toolbar)
        viewBinding = binding

        val context = layout.context
        val appContext = context.applicationContext
        Glide.get(appContext).clearMemory()

        // MapView needs its host to forward lifecycle calls; this is the first, and the overrides
        // below forward the rest.
        binding.mapView.onCreate(savedInstanceState)

        OrientationManager(requireActivity())

        // The launcher goes to ImageInfoLoader, and its result callback ignores every result.
        val contract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        // Show image from parameter
        val imageUri = Uri.parse(requireArguments().getString("uri"))

        // Set toolbar
        ContextCompat.getDrawable(
            context, R.drawable.ic_arrow_back_black_24dp
        )?.mutate()?.let { navigationIcon: Drawable ->
            DrawableCompat.setTint(
                navigationIcon, ContextCompat.getColor(
                    context, R.color.newColorTextPrimary
                )
            )
            binding.toolbar.navigationIcon = navigationIcon
        }
        binding.toolbar.setNavigationOnClickListener { close() }
        // dialog may be null here, in which case no back-key handling is attached.
        dialog?.setOnKeyListener(BackKeyListener(this))

        // The loader is created inside a coroutine on lifecycleScope, whose default dispatcher is
        // the main thread.
        lifecycleScope.launch {
            ImageInfoLoader(this@ImageDetailsDialog, imageUri, context, binding, contract)
        }

        // Logged only when an analytics entry named "firebase" exists; the safe call skips it
        // otherwise.
        analyticsCenter.getAnalytics("firebase")?.logEvent(null, "image_info_dialog_show")

        return binding.root
    }

    override fun onDestroyView() {
        // Tears down the map and cancels any Glide load into the image view before the binding is
        // dropped.
        viewBinding?.mapView?.onDestroy()
        viewBinding?.imageView?.let { Glide.with(it).clear(it) }
        viewBinding = null
        adsRepository.dialogShown.value = false

        super.onDestroyView()
    }

    /**
     * Runs its resets only while this dialog still owns the session. It clears the session, skin
     * settings, loader and editor state, then refetches weather, with each step in its own try so
     * one failure does not stop the others.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (isSessionOwner) {
            (session as SessionPrefs).clearSession()
            try {
                dataViewModel.skinSettings.clearSession()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                dataViewModel.loader.reset()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                editorViewModel.reset(null, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Fetch weather by current location
            try {
                // No fetch happens when the provider is disabled or no last known location exists.
                if (myLocationManager.providerEnabled) {
                    myLocationManager.getBestLastKnownLocation()?.let { location ->
                        val language = Locale.getDefault().language.lowercase(Locale.ROOT)
                        // The result is not used
                        WeatherLanguages.codes.contains(language)
                        dataViewModel.fetchWeather(location.latitude, location.longitude, "default")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        super.onDismiss(dialog)
    }

    override fun onLowMemory() {
        viewBinding?.mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        // The map is paused and stopped before super and started and resumed after it, following
        // the order of the fragment's own callbacks.
        viewBinding?.mapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map's state is written into the same bundle after the fragment has saved its own.
        viewBinding?.mapView?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        viewBinding?.mapView?.onStart()
    }

    override fun onStop() {
        viewBinding?.mapView?.onStop()
        super.onStop()
    }

    companion object
}
