/*
 * Shows the sticker skins in a full-screen dialog as a single-column grid drawn by a
 * PickerAdapter. The list comes from the activity's DataViewModel.stickerSkins. The toolbar's
 * navigation button dismisses the dialog. The list is read once when the view is created, and an
 * empty list is used if stickerSkins holds no value yet.
 */
package sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sticker.BaseFullscreenDialog
import app.editor.PickerAdapter
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import androidx.viewbinding.ViewBindings

class StickerSkinCatalogFragment : BaseFullscreenDialog() {
    companion object

    /** The activity's DataViewModel (skins and the selected skin). */
    val viewModel: Lazy<DataViewModel> = activityViewModels()
    /**
     * Returns the same Lazy as viewModel, so both names share one DataViewModel instance.
     */
    val dataViewModel: Lazy<DataViewModel> get() = viewModel

    override fun isLightTheme(): Boolean = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The style is set in onCreate so it is in place before the dialog and its view are
        // created.
        setStyle(STYLE_NORMAL, R.style.AppThemeNew)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sticker_skin_catalog, group, false)
        // missingId always names the view being checked: first the recycler, then the toolbar. The
        // exception therefore reports the first one absent from the layout.
        var missingId = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
        if (recyclerView != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                val root = view as ConstraintLayout
                // The navigation (back) button closes the catalog.
                toolbar.setNavigationOnClickListener { dismiss() }
                // A span count of 1 lays the grid out as a single column.
                recyclerView.layoutManager = GridLayoutManager(root.context, 1)
                recyclerView.adapter =
                    PickerAdapter(this, viewModel.value.stickerSkins.value ?: emptyList())
                return root
            }
        }
        // Reached only when the inflated layout lacks the recycler view or the toolbar.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
