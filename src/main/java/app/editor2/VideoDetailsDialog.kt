package app.editor2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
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
import com.google.android.gms.dynamic.LifecycleDelegate
import c8.a2_2
import c8.c2_2
import c8.d2_2
import c8.e2_2
import c8.g0_2
import c8.i1_2
import c8.k1_2
import c8.o0_2
import c8.p_2
import c8.q_2
import c8.x2_2
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.launch
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.gpstimecamera.databinding.DialogVideoDetailsBinding
import mobi.cylerix.photoweather.viewmodels.EditorViewModel

/**
 * Dialog that loops the video from the "uri" argument in a preview texture and hosts a map view.
 * Of the d2_2 callbacks it implements, only K does anything.
 */
class VideoDetailsDialog : HiltComponentDialogFragment(), d2_2 {
    private val viewModel: EditorViewModel by activityViewModels()

    @Inject lateinit var mapSurface: BillingRepository
    @Inject lateinit var locationProvider: GeocoderHelper
    @Inject lateinit var dataStore: PhotoRepository
    @Inject lateinit var analyticsCenter: AnalyticsRegistry

    lateinit var videoPlayer: g0_2
    lateinit var videoUri: Uri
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

        // Build the player and render it into the preview texture
        val playerBuilder = c8.u_2(context)
        // The builder's r flag must be false here and is then set before g0_2 is built from it, so
        // this builder is used for one player only.
        da.b_2.B(!playerBuilder.r)
        playerBuilder.r = true
        videoPlayer = g0_2(playerBuilder)
        videoPlayer.y()
        videoPlayer.r()
        val videoPreview = viewBinding.videoPreview
        videoPlayer.N = videoPreview
        // Any listener already on the preview is replaced by the player's, with only a log line to
        // show it.
        if (videoPreview.getSurfaceTextureListener() != null) {
            da.o_2.f("ExoPlayerImpl", "Replacing existing SurfaceTextureListener.")
        }
        videoPreview.setSurfaceTextureListener(videoPlayer.u)
        val surfaceTexture =
                if (videoPreview.isAvailable()) {
                    videoPreview.getSurfaceTexture()
                } else {
                    null
                }
        // If the texture is not available yet, the player gets no surface and a size of 0 by 0.
        if (surfaceTexture == null) {
            videoPlayer.t(null)
            videoPlayer.p(0, 0)
        } else {
            val surface = Surface(surfaceTexture)
            videoPlayer.t(surface)
            // The surface is kept in M so that onDestroyView can release it.
            videoPlayer.M = surface
            videoPlayer.p(videoPreview.getWidth(), videoPreview.getHeight())
        }

        // Loop the video
        videoPlayer.y()
        // The change is sent and listeners are notified only when B differs from 2, so a repeat
        // call does nothing.
        if (videoPlayer.B != 2) {
            videoPlayer.B = 2
            val handler = videoPlayer.j.j
            val message = da.e0_2.b()
            message.a = handler.a.obtainMessage(11, 2, 0)
            message.b()
            videoPlayer.k.j(8, c8.z_2())
            videoPlayer.u()
            videoPlayer.k.g()
        }
        // This registration is what makes K receive the video size. It is undone in K and in
        // onDestroyView.
        videoPlayer.k.a(this)
        // The "uri" argument is required. Without it the dialog cannot show anything.
        val parse: Uri? = Uri.parse(requireArguments().getString("uri"))
        if (parse == null) {
            throw IllegalAccessException("missing 'path' argument")
        }
        videoUri = parse
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24dp)
        if (drawable != null) {
            // The drawable is mutated before tinting so the tint stays off other users of the same
            // drawable.
            val mutate = drawable.mutate()
            if (mutate != null) {
                DrawableCompat.setTint(mutate, ContextCompat.getColor(context, R.color.newColorTextPrimary))
                viewBinding.toolbar.setNavigationIcon(mutate)
            }
        }
        viewBinding.toolbar.setNavigationOnClickListener { dismiss() }
        // The map view also gets onStart, onResume, onPause, onStop, onLowMemory and onDestroyView
        // from the overrides below.
        viewBinding.mapView.b(savedInstanceState)
        val launcher = registerForActivityResult(g.d_2()) { }
        lifecycleScope.launch(block = ImageInfoLoader2(this, viewBinding, context, launcher, null))
        val registry = analyticsCenter.getAnalytics("firebase")
        if (registry != null) {
            registry.logEvent(null, "image_info_dialog_show")
        }
        return view
    }

    override fun onDestroyView() {
        // The listener is removed first so no size callback reaches a view that is being torn
        // down.
        videoPlayer.q(this)

        // Release the player
        val sb: StringBuilder = StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(videoPlayer))).append(" [ExoPlayerLib/2.19.1] [").append(da.g0_2.e).append("] [")
        val set = o0_2.a
        synchronized(o0_2::class.java) { sb.append(o0_2.b) }
        sb.append("]")
        da.o_2.e("ExoPlayerImpl", sb.toString())
        videoPlayer.y()

        // Below API 21, K is released here and cleared.
        if (da.g0_2.a < 21 && videoPlayer.K != null) {
            videoPlayer.K!!.release()
            videoPlayer.K = null
        }

        videoPlayer.w.f0(false)
        videoPlayer.y.f(false)
        videoPlayer.z.f(false)
        videoPlayer.x.c = null
        videoPlayer.x.a()
        if (!videoPlayer.j.y()) {
            videoPlayer.k.l(10, t.c_2(17))
        }

        videoPlayer.k.k()
        videoPlayer.i.a.removeCallbacksAndMessages(null as Any?)
        (videoPlayer.s as ca.t_2).b.r(videoPlayer.q)
        if (videoPlayer.X.o) {
            videoPlayer.X = videoPlayer.X.a()
        }
        videoPlayer.X = videoPlayer.X.f(1)
        videoPlayer.X = videoPlayer.X.b(videoPlayer.X.b)
        videoPlayer.X.p = videoPlayer.X.r
        videoPlayer.X.q = 0L
        val event: d8.r_2 = videoPlayer.q as d8.r_2
        da.b_2.C(event.j)
        event.j.c(q6.j_2(event, 6))
        videoPlayer.h.a()
        videoPlayer.r()
        // The surface created in onCreateView is released only after the player, then cleared.
        if (videoPlayer.M != null) {
            videoPlayer.M!!.release()
            videoPlayer.M = null
        }
        val cues = q9.c_2.d

        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.b.c()
        }

        // Cleared after the map is torn down. Later callbacks see null and skip their view work.
        binding = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        val mapView = binding?.mapView
        if (mapView != null) {
            val delegate: LifecycleDelegate? = mapView.b.a
            if (delegate != null) {
                delegate.onLowMemory()
            }
        }
        super.onLowMemory()
    }

    override fun onPause() {
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.b.d()
        }

        super.onPause()
        videoPlayer.y()
        // The player is changed only when X.e is 3, m() is true and X.m is 0. Otherwise pausing
        // leaves it as is.
        if (videoPlayer.X.e == 3 && videoPlayer.m()) {
            videoPlayer.y()
            if (videoPlayer.X.m == 0) {
                videoPlayer.y()
                videoPlayer.y()
                val e1 = videoPlayer.X.e
                val e2 = videoPlayer.x.e(e1, false)
                videoPlayer.v(e2, 1, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.b.e()
        }

        videoPlayer.y()
        videoPlayer.y()
        val e1 = videoPlayer.X.e
        val e2 = videoPlayer.x.e(e1, true)
        // onResume passes true where onPause passes false. The second argument is 2 unless e2 is
        // 1.
        videoPlayer.v(e2, if (e2 != 1) 2 else 1, true)
    }

    override fun onStart() {
        super.onStart()
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.b.g()
        }

    }

    override fun onStop() {
        val mapView = binding?.mapView
        if (mapView != null) {
            mapView.b.h()
        }
        super.onStop()
    }

    override fun p(index: Int, flag: Boolean) {}
    override fun C() {}
    override fun q(p: p_2) {}
    override fun X(flag: Boolean) {}
    override fun r(index: Int) {}
    override fun a(i: Int) {}
    override fun E() {}
    override fun J(flag: Boolean) {}
    override fun T() {}
    override fun I() {}
    override fun O(index: Int, flag: Boolean) {}
    override fun V(metadata: c2_2) {}
    override fun M(list: List<*>) {}
    override fun R(error: q_2) {}
    override fun W(error: q_2) {}
    override fun H(params: k1_2) {}
    override fun G(error: a2_2) {}
    override fun F(i: Int) {}
    override fun h(index: Int, flag: Boolean) {}
    override fun i(index: Int) {}
    override fun S(width: Int, height: Int) {}
    override fun P(error: x2_2) {}

    override fun g(index: Int, oldPosition: e2_2, newPosition: e2_2) {}

    override fun f(isLoading: Boolean) {}

    /**
     * The listener is removed on the first size, so the layout is sized only once.
     */
    override fun K(videoSize: ea.w_2) {
        videoPlayer.q(this)
        updateVideoLayout(videoSize.b, videoSize.c)
    }

    override fun n(state: i1_2, reason: Int) {}

    fun updateVideoLayout(width: Int, height: Int) {
        // A zero or negative dimension leaves the layout unchanged.
        if (width > 0 && height > 0) {
            // The width is never more than the screen width or the video's own width.
            val max = min(resources.displayMetrics.widthPixels, width)
            val videoPreview = binding?.videoPreview
            if (videoPreview != null) {
                val param = videoPreview.layoutParams
                param.width = max
                // The height keeps the video's ratio. For example, a 1920x1080 video on a 1080 px
                // screen gives width 1080 and height 1080 / (1920 / 1080) = 607.5, stored as 607.
                param.height = (max.toFloat() / (width.toFloat() / height)).toInt()
                videoPreview.layoutParams = param
            }
        }
    }
    override fun U(cues: q9.c_2) {}

    override fun d(cues: v8.b_2) {}

    companion object
}
