package editor

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.d_2
import androidx.fragment.app.activityViewModels
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import app.ui2.SessionStore
import app.ui.DebouncedClickListener
import app.model2.ActionEvent
import app.model2.OverlaySwitchEvent
import app.view.ViewUtils
import aspectratio.ItemHolder
import aspectratio.RatioSelectedEvent
import navigation.PanelNavigator
import config.RemoteConfig
import util.StringUtils
import views.ViewLookup
import camera.CameraMode
import mp.e_2
import mp.l_2

class SharePanelFragment : SimpleInjectableFragment() {

    @Inject lateinit var remoteConfig: RemoteConfig

    private val viewModel by activityViewModels<DataViewModel>()

    private var binding: app.ui2.SessionStore? = null

    val enabled = true

    companion object {}

    private fun applyAspectRatio(ratio: String?) {

        binding?.let {
            val layoutParams = it.aspectRatioLayout.layoutParams

            if (layoutParams is d_2) {

                ratio?.let {
                    if (!StringUtils.isBlank(ratio)) {
                        val context = binding!!.root.context

                        layoutParams.G = ratio

                        binding!!.aspectRatioLayout.layoutParams = layoutParams

                        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            context.display?.rotation
                        } else {
                            @Suppress("DEPRECATION")
                            activity?.windowManager?.defaultDisplay?.rotation
                        }

                        when (display ?: Surface.ROTATION_0) {
                            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                                if (ratio == "16:9") {
                                    binding?.let {

                                        val dm = it.root.context.resources.displayMetrics

                                        val layoutParams = it.stickerButton.layoutParams

                                        (layoutParams as? d_2)?.apply {

                                            f = -1
                                            g = -1
                                            i = -1
                                            l = -1

                                            e = it.skinsSetsButton.id
                                            h = it.skinsSetsButton.id
                                            k = it.skinsSetsButton.id

                                            bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, dm).toInt()

                                            it.stickerButton.layoutParams = this
                                        }

                                        val layoutParams2 = it.editButton.layoutParams

                                        (layoutParams2 as? d_2)?.apply {

                                            f = -1
                                            g = -1
                                            i = -1
                                            l = -1

                                            e = it.mergeButton.id
                                            h = it.mergeButton.id
                                            k = it.mergeButton.id

                                            bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, dm).toInt()

                                            it.editButton.layoutParams = this
                                        }
                                    }
                                } else {
                                    binding?.let {
                                        val layoutParams = it.stickerButton.layoutParams

                                        (layoutParams as? d_2)?.apply {

                                            f = it.skinsSetsButton.id
                                            g = it.aspectRatioLayout.id
                                            i = it.skinsSetsButton.id
                                            l = it.skinsSetsButton.id

                                            e = -1
                                            h = -1
                                            k = -1

                                            bottomMargin = 0

                                            it.stickerButton.layoutParams = this
                                        }

                                        val layoutParams2 = it.editButton.layoutParams

                                        (layoutParams2 as? d_2)?.apply {

                                            f = it.aspectRatioLayout.id
                                            g = it.mergeButton.id
                                            i = it.mergeButton.id
                                            l = it.mergeButton.id

                                            e = -1
                                            h = -1
                                            k = -1

                                            bottomMargin = 0

                                            it.editButton.layoutParams = this
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @l_2
    fun onAspectRatioApply(event: ItemHolder) {

        applyAspectRatio(event.item.aspectRatio.ratioText())
    }

    @l_2
    fun onAspectRatioCancel(event: RatioSelectedEvent) {

        applyAspectRatio(event.ratio.ratioText())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        
        val root = inflater.inflate(R.layout.fragment_editor_bottom_panel_share, container, false)

        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.aspect_ratio_layout
        val aspectRatioLayout = ViewLookup.findChildViewById(R.id.aspect_ratio_layout, root) as Space?
        if (aspectRatioLayout != null) {
            missingId = R.id.edit_button
            val editButton = ViewLookup.findChildViewById(R.id.edit_button, root) as ImageView?
            if (editButton != null) {
                val editorBottomPanelOriginalLayout = root as ConstraintLayout
                missingId = R.id.editor_bottom_panel_skins_sets_button
                val editorBottomPanelOriginalSettingsButton = ViewLookup.findChildViewById(R.id.editor_bottom_panel_skins_sets_button, root) as ImageView?
                if (editorBottomPanelOriginalSettingsButton != null) {
                    missingId = R.id.merge_button
                    val mergeButton = ViewLookup.findChildViewById(R.id.merge_button, root) as FloatingActionButton?
                    if (mergeButton != null) {
                        missingId = R.id.sticker_button
                        val stickerButton = ViewLookup.findChildViewById(R.id.sticker_button, root) as ImageView?
                        if (stickerButton != null) {

                            binding = app.ui2.SessionStore(
                                editorBottomPanelOriginalLayout,
                                aspectRatioLayout,
                                editButton,
                                editorBottomPanelOriginalLayout,
                                editorBottomPanelOriginalSettingsButton,
                                mergeButton,
                                stickerButton,
                                15
                            )

                            editorBottomPanelOriginalSettingsButton.setOnClickListener {

                                (requireActivity().application as EditorApplication3).initComponents().panelNavigator.openSkinsSetsPanel();
                            }


                            mergeButton.setOnClickListener {

                                viewModel.action++
                            }

                            val panelNavigator = PanelNavigator(parentFragmentManager, remoteConfig)

                            stickerButton.setOnClickListener(DebouncedClickListener(ActionType))

                            editButton.setOnClickListener(DebouncedClickListener { panelNavigator.openAspectRatioPanel() })

                            applyAspectRatio((viewModel.editorState.aspectRatio.value as IndexedValue<*>?)?.value as String?)

                            return binding!!.root
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {

        binding = null

        super.onDestroyView()
    }

    override fun onStart() {

        super.onStart()

        ViewUtils.register(this)
    }

    override fun onStop() {

        ViewUtils.unregister(this)

        super.onStop()
    }

    @l_2
    fun onOverlaySwitch(event: OverlaySwitchEvent) {

        throw NullPointerException()
    }

    @l_2
    fun onEvent(event: ActionEvent) {

        when (event.actionId) {

            444 -> {

                val group = when (viewModel.editorState.mode.value) {
                    CameraMode.Photo -> 0
                    else -> 1
                }

                e_2.b().f(CreateShotRequest(group))
            }
        }
    }
}
