/*
 * The dialog's views, the player and the map view share one lifetime. onCreateView builds an
 * ExoPlayer that renders into the preview texture, reads the "uri" argument, wires up the toolbar
 * and the map view, starts ImageInfoLoader2 and logs a show event. The fragment's lifecycle
 * callbacks are forwarded to the map view while binding is set, and onPause and onResume pause and
 * resume playback. The first reported video size resizes the preview to fit the screen width while
 * keeping the aspect ratio. onDestroyView releases the player, destroys the map view and drops the
 * binding.
 */
package app.editor2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsRegistry
import app.billing2.BillingRepository
import app.billing2.GeocoderHelper
import app.media.db.PhotoRepository
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.launch
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.gpstimecamera.databinding.DialogVideoDetailsBinding
import mobi.cylerix.photoweather.viewmodels.EditorViewModel

/**
 * Dialog that loops the video from the "uri" argument in a preview texture and hosts a map view.
 * Of the player callbacks it implements, only onVideoSizeChanged does anything.
 */
class VideoDetailsDialog : HiltComponentDialogFragment(), Player.Listener {
    private val viewModel: EditorViewModel by activityViewModels()

    @Inject lateinit var mapSurface: BillingRepository
    @Inject lateinit var locationProvider: GeocoderHelper
    @Inject lateinit var dataStore: PhotoRepository
    @Inject lateinit var analyticsCenter: AnalyticsRegistry

    /**
     * A new player is created in each onCreateView and released in onDestroyView, so it lasts only
     * as long as the view, not the fragment.
     */
    lateinit var videoPlayer: ExoPlayer
    lateinit var videoUri: Uri
    /**
     * Null outside the view's lifetime, which is why every map view forward checks it first.
     */
    var binding: DialogVideoDetailsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeNew)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_video_details, container, false)
        val viewBinding = DialogVideoDetailsBinding.bind(view)
        binding = viewBinding
        val context = view.context

        // Build the player and render it into the preview texture. The player keeps the
        // preview's surface up to date through its own SurfaceTextureListener.
        videoPlayer = ExoPlayer.Builder(context).build()
        videoPlayer.setVideoTextureView(viewBinding.videoPreview)

        // Loop the video
        videoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        // This registration is what makes onVideoSizeChanged receive the video size. It is undone
        // there and in onDestroyView.
        videoPlayer.addListener(this)
        val parse: Uri? = Uri.parse(requireArguments().getString("uri"))
        if (parse == null) {
            throw IllegalAccessException("missing 'path' argument")
        }
        videoUri = parse
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24dp)
        if (drawable != null) {
            // Mutating first means the tint changes only this copy and not the state shared by
            // other users of the same drawable resource.
            val mutate = drawable.mutate()
            if (mutate != null) {
                DrawableCompat.setTint(mutate, ContextCompat.getColor(context, R.color.newColorTextPrimary))
                viewBinding.toolbar.setNavigationIcon(mutate)
            }
        }
        viewBinding.toolbar.setNavigationOnClickListener { dismiss() }
        // The map view needs the fragment's lifecycle calls forwarded to it, starting here with
        // the saved state; the overrides below forward the rest.
        viewBinding.mapView.onCreate(savedInstanceState)
        // Registering here is allowed because the fragment has not yet reached STARTED; the result
        // callback is empty, so any result that comes back is ignored.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        // The loader is launched in the fragment's lifecycleScope rather than the view's, so it is
        // cancelled only when the fragment itself is destroyed.
        lifecycleScope.launch { ImageInfoLoader2(this@VideoDetailsDialog, viewBinding, context, launcher).load() }
        // If no "firebase" analytics is available, the show event is simply not logged.
        val registry = analyticsCenter.getAnalytics("firebase")
        if (registry != null) {
            registry.logEvent(null, "image_info_dialog_show")
        }
        return view
    }

    override fun onDestroyView() {
        // The listener is removed here as well, in case no video size was reported before the view
        // went away.
        videoPlayer.removeListener(this)

        // Release the player. It lets go of the preview's surface too.
        videoPlayer.release()

        // The map view is destroyed before binding is cleared, because afterwards it can no longer
        // be reached.
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.onDestroy()
        }

        binding = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.onLowMemory()
        }
        super.onLowMemory()
    }

    override fun onPause() {
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.onPause()
        }

        super.onPause()
        // Playback stops while the dialog is in the background.
        videoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.onResume()
        }

        // onResume starts playback where onPause stopped it.
        videoPlayer.play()
    }

    override fun onStart() {
        super.onStart()
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.onStart()
        }

    }

    override fun onStop() {
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.onStop()
        }
        super.onStop()
    }

    /**
     * The listener is removed on the first report, so the preview is sized only once and later
     * size changes are ignored.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        videoPlayer.removeListener(this)
        updateVideoLayout(videoSize.width, videoSize.height)
    }

    fun updateVideoLayout(width: Int, height: Int) {
        // A zero or negative dimension, such as a size that is not known yet, leaves the layout
        // untouched.
        if (width > 0 && height > 0) {
            // Example: on a 1080 px wide screen, a 720x1280 video gives width min(1080, 720) = 720
            // and height 720 / (720 / 1280 = 0.5625) = 1280.
            val max = min(resources.displayMetrics.widthPixels, width)
            val videoPreview = binding?.videoPreview
            if (videoPreview != null) {
                val param = videoPreview.layoutParams
                param.width = max
                param.height = (max.toFloat() / (width.toFloat() / height)).toInt()
                videoPreview.layoutParams = param
            }
        }
    }
    /** Shows the address of the video's place under its coordinates. */
    suspend fun updateCoordinates(latitude: Double, longitude: Double, binding: DialogVideoDetailsBinding) {
        geocodeLookup(this, latitude, longitude, binding)
    }

    companion object
}
