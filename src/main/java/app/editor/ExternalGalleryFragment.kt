/*
 * Shows a full-screen grid of the device's photos or videos, chosen by the shared camera mode, and
 * returns the picked media's URI together with the checked radio option. loadMediaUris fills the
 * grid off the main thread and then sets the adapter on the main thread. A tap in the grid and the
 * toolbar's other-app chooser both end in returnUriResult, which stores the result and dismisses
 * the dialog.
 */
package app.editor

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.sticker.BaseFullscreenDialog
import camera.CameraMode
import g.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.gpstimecamera.databinding.DialogExternalGalleryBinding
import mobi.cylerix.photoweather.viewmodels.DataViewModel

class ExternalGalleryFragment: BaseFullscreenDialog() {

    private val viewModel: DataViewModel
            by activityViewModels()

    override fun isLightTheme() = false

    /**
     * Puts the URI under "uri" and the radio group's checked button id under "noLocationAction",
     * marks the result OK, then dismisses.
     */
    fun returnUriResult(binding: DialogExternalGalleryBinding, uri: Uri) {
        resultData =
            Bundle().apply {
                putParcelable(
                    "uri",
                    uri
                )
                putInt(
                    "noLocationAction",
                    binding.radioGroup.checkedRadioButtonId
                )
            }
        resultCode = Activity.RESULT_OK
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeNew)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogExternalGalleryBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        // A null URI from the chooser, as when nothing is picked, sets no result and leaves the
        // dialog open.
        val intentRequest =
            registerForActivityResult(b_2(3)) { uri -> if (uri != null) returnUriResult(binding, uri) }

        // Any camera mode other than Photo, including an unset one, lists videos.
        val useImages = viewModel.skinSettings.cameraMode.value == CameraMode.Photo

        binding.toolbar.menu?.add(R.string.choose_with_other_app)?.apply {
            setOnMenuItemClickListener(
                ChooseWithAppListener(intentRequest, useImages)
            )
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            loadMediaUris(useImages, binding, this@ExternalGalleryFragment)
        }

        // With this option preselected, noLocationAction carries its id unless the user picks
        // another.
        binding.radioGroup.check(R.id.radio_current_location_past_data)
        return binding.root
    }

    companion object {
        // The result goes back under request code 5551, the one SocialFragment.onDialogResult acts on.
        fun newInstance() = ExternalGalleryFragment().apply {
            arguments = Bundle().apply { putInt("request_code", 5551) }
        }
    }
}
