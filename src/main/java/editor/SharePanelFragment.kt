/*
 * Share panel fragment that inflates its layout, binds five child views by id and throws if any is
 * missing, then wires their clicks to EventBus posts or to the tools panel through PanelNavigator.
 * It listens on EventBus only between onStart and onStop. Aspect-ratio events set the spacer's
 * constraint ratio and, in landscape, move the sticker and edit buttons depending on whether the
 * ratio is "16:9". The merge button posts ActionEvent(444), which this same fragment answers in
 * onEvent with a CreateShotRequest whose group comes from the camera mode.
 */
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
import androidx.fragment.app.activityViewModels
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import app.ui.DebouncedClickListener
import app.model2.ActionEvent
import app.model2.OverlaySwitchEvent
import eventbus.EventBusUtils as ViewUtils
import aspectratio.ItemHolder
import aspectratio.RatioSelectedEvent
import navigation.PanelNavigator
import app.tracking.RemoteConfig
import androidx.viewbinding.ViewBindings
import databinding.FragmentEditorBottomPanelShareBinding
import camera.CameraMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SharePanelFragment : SimpleInjectableFragment() {

    /**
     * Must be set before onCreateView builds the PanelNavigator, because reading an unset lateinit
     * property throws.
     */
    @Inject lateinit var remoteConfig: RemoteConfig

    /**
     * Scoped to the activity, so cameraState is the same object other fragments of that activity
     * read and write.
     */
    private val viewModel by activityViewModels<DataViewModel>()

    /**
     * Non-null only from a successful onCreateView until onDestroyView; applyAspectRatio checks
     * it, so ratio events with no view do nothing.
     */
    private var binding: FragmentEditorBottomPanelShareBinding? = null

    val enabled = true

    companion object {}

    /**
     * Does nothing for a null or blank ratio or for non-ConstraintLayout params. In ROTATION_90 or
     * ROTATION_270, "16:9" stacks each button above its neighbour and any other ratio lines them
     * up in a row. Other rotations leave the buttons' constraints as they are.
     */
    private fun applyAspectRatio(ratio: String?) {

        binding?.let {
            val layoutParams = it.aspectRatioLayout.layoutParams

            if (layoutParams is ConstraintLayout.LayoutParams) {

                ratio?.let {
                    if (!ratio.isBlank()) {

                        layoutParams.dimensionRatio = ratio

                        // Assigning the params back, rather than only mutating them, makes the
                        // view lay itself out again with the new ratio.
                        binding!!.aspectRatioLayout.layoutParams = layoutParams

                        // The window's display: a context that isn't a window's has none to give.
                        @Suppress("DEPRECATION")
                        val display = activity?.windowManager?.defaultDisplay?.rotation

                        // With no activity the rotation is null and counts as ROTATION_0, so only
                        // the ratio itself changes.
                        when (display ?: Surface.ROTATION_0) {
                            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                                // Exact string match: "9:16" or "4:3" take the row layout below.
                                if (ratio == "16:9") {
                                    binding?.let {

                                        val dm = it.root.context.resources.displayMetrics

                                        val layoutParams = it.stickerButton.layoutParams

                                        (layoutParams as? ConstraintLayout.LayoutParams)?.apply {

                                            // -1 is ConstraintLayout's UNSET. The row constraints
                                            // are cleared first because they would otherwise fight
                                            // the stacking constraints added next.
                                            leftToRight = -1
                                            rightToLeft = -1
                                            topToTop = -1
                                            bottomToBottom = -1

                                            // Left and right both tied to the skins button centre
                                            // the sticker button over it. Bottom-to-top puts it
                                            // directly above.
                                            leftToLeft = it.skinsSetsButton.id
                                            rightToRight = it.skinsSetsButton.id
                                            bottomToTop = it.skinsSetsButton.id

                                            // 24dp in pixels, for example 48px at density 2.0 or
                                            // 72px at density 3.0.
                                            bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, dm).toInt()

                                            it.stickerButton.layoutParams = this
                                        }

                                        val layoutParams2 = it.editButton.layoutParams

                                        (layoutParams2 as? ConstraintLayout.LayoutParams)?.apply {

                                            leftToRight = -1
                                            rightToLeft = -1
                                            topToTop = -1
                                            bottomToBottom = -1

                                            // Same stacking as the sticker button, with the edit
                                            // button placed above the merge button.
                                            leftToLeft = it.mergeButton.id
                                            rightToRight = it.mergeButton.id
                                            bottomToTop = it.mergeButton.id

                                            bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, dm).toInt()

                                            it.editButton.layoutParams = this
                                        }
                                    }
                                } else {
                                    binding?.let {
                                        val layoutParams = it.stickerButton.layoutParams

                                        (layoutParams as? ConstraintLayout.LayoutParams)?.apply {

                                            // The row layout puts the sticker button between the
                                            // skins button and the spacer, centred vertically on
                                            // the skins button.
                                            leftToRight = it.skinsSetsButton.id
                                            rightToLeft = it.aspectRatioLayout.id
                                            topToTop = it.skinsSetsButton.id
                                            bottomToBottom = it.skinsSetsButton.id

                                            // Clears the stacking constraints a previous "16:9"
                                            // pass may have left, so switching ratios back and
                                            // forth works both ways.
                                            leftToLeft = -1
                                            rightToRight = -1
                                            bottomToTop = -1

                                            // Drops the 24dp gap from the stacked layout.
                                            bottomMargin = 0

                                            it.stickerButton.layoutParams = this
                                        }

                                        val layoutParams2 = it.editButton.layoutParams

                                        (layoutParams2 as? ConstraintLayout.LayoutParams)?.apply {

                                            // The edit button sits between the spacer and the
                                            // merge button, centred vertically on the merge
                                            // button.
                                            leftToRight = it.aspectRatioLayout.id
                                            rightToLeft = it.mergeButton.id
                                            topToTop = it.mergeButton.id
                                            bottomToBottom = it.mergeButton.id

                                            leftToLeft = -1
                                            rightToRight = -1
                                            bottomToTop = -1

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

    /**
     * Runs on the posting thread, so the event must be posted from the main thread because it
     * changes views.
     */
    @Subscribe
    fun onAspectRatioApply(event: ItemHolder) {

        applyAspectRatio(event.item.ratio.name)
    }

    /**
     * Reapplies the ratio carried by the cancel event, which restores the layout for that
     * selection.
     */
    @Subscribe
    fun onAspectRatioCancel(event: RatioSelectedEvent) {

        applyAspectRatio(event.ratio.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        
        val root = inflater.inflate(R.layout.fragment_editor_bottom_panel_share, container, false)

        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.aspect_ratio_layout
        // A view that exists but is not a Space makes this cast throw; only null passes as a
        // missing view.
        val aspectRatioLayout = ViewBindings.findChildViewById<View>(root, R.id.aspect_ratio_layout) as Space?
        if (aspectRatioLayout != null) {
            missingId = R.id.edit_button
            val editButton = ViewBindings.findChildViewById<View>(root, R.id.edit_button) as ImageView?
            if (editButton != null) {
                // The inflated root itself must be a ConstraintLayout or this cast throws.
                val editorBottomPanelOriginalLayout = root as ConstraintLayout
                missingId = R.id.editor_bottom_panel_skins_sets_button
                val editorBottomPanelOriginalSettingsButton = ViewBindings.findChildViewById<View>(root, R.id.editor_bottom_panel_skins_sets_button) as ImageView?
                if (editorBottomPanelOriginalSettingsButton != null) {
                    missingId = R.id.merge_button
                    val mergeButton = ViewBindings.findChildViewById<View>(root, R.id.merge_button) as FloatingActionButton?
                    if (mergeButton != null) {
                        missingId = R.id.sticker_button
                        val stickerButton = ViewBindings.findChildViewById<View>(root, R.id.sticker_button) as ImageView?
                        if (stickerButton != null) {

                            binding = FragmentEditorBottomPanelShareBinding(
                                editorBottomPanelOriginalLayout,
                                aspectRatioLayout,
                                editButton,
                                editorBottomPanelOriginalSettingsButton,
                                mergeButton,
                                stickerButton
                            )

                            editorBottomPanelOriginalSettingsButton.setOnClickListener {

                                EventBus.getDefault().post(OverlayCatalogClickEvent())
                            }


                            mergeButton.setOnClickListener {

                                // Code 444 is answered by onEvent below with a CreateShotRequest.
                                EventBus.getDefault().post(ActionEvent(444))
                            }

                            // Built once per view and captured by the edit button's click lambda.
                            val panelNavigator = PanelNavigator(parentFragmentManager, remoteConfig)

                            stickerButton.setOnClickListener(DebouncedClickListener { EventBus.getDefault().post(StickerCatalogClickEvent()) })

                            editButton.setOnClickListener(DebouncedClickListener { panelNavigator.showToolsPanel(false) })

                            // The selected ratio is expected to be an IndexedValue holding a
                            // String. With no selection the value is null, and applyAspectRatio
                            // leaves the layout unchanged.
                            applyAspectRatio((viewModel.cameraState.selectedRatio.value as IndexedValue<*>?)?.value as String?)

                            return binding!!.root
                        }
                    }
                }
            }
        }

        // Reached only when one lookup returned null; missingId still holds that view's id.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {

        // Cleared so the fragment no longer holds views that have been torn down.
        binding = null

        super.onDestroyView()
    }

    override fun onStart() {

        super.onStart()

        // Events posted while the fragment is stopped are not delivered, including
        // ActionEvent(444), so no CreateShotRequest follows them.
        ViewUtils.register(this)
    }

    override fun onStop() {

        ViewUtils.unregister(this)

        super.onStop()
    }

    @Subscribe
    fun onOverlaySwitch(event: OverlaySwitchEvent) {

        throw NullPointerException()
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {

        // Only code 444 is handled; every other code is ignored.
        when (event.code) {

            444 -> {

                // Photo mode gives group 0. Any other mode, or a null mode, gives 1.
                val group = when (viewModel.cameraState.mode.value) {
                    CameraMode.Photo -> 0
                    else -> 1
                }

                EventBus.getDefault().post(CreateShotRequest(group))
            }
        }
    }
}
