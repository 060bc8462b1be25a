package sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.session2.FragmentTemplateBinding
import app.sticker.BaseFullscreenDialog
import app.editor.PickerAdapter
import app.editor.SettingsLazyInit
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import editor.ViewModelSource
import viewbinding.ViewBindingUtils

class StickerSkinCatalogFragment : BaseFullscreenDialog() {
    companion object

    val viewModel = ViewModelLazy(
        DataViewModel::class,
        ViewModelSource(this, 12),
        ViewModelSource(this, 13),
        SettingsLazyInit(this, 20)
    )

    override fun isLightTheme(): Boolean = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // DialogFragment styles must be set before the dialog is created, which is why this
        // happens in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppThemeNew)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sticker_skin_catalog, group, false)
        // missingId always names the lookup that is running, so the exception below reports the
        // first required view that is missing.
        var missingId = R.id.recycler_view
        val recyclerView = ViewBindingUtils.findChildViewById(R.id.recycler_view, view) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindingUtils.findChildViewById(R.id.toolbar, view) as Toolbar?
            if (toolbar != null) {
                // The layout root must be a ConstraintLayout; otherwise this cast throws.
                val binding = FragmentTemplateBinding(12, view as ConstraintLayout, recyclerView, toolbar)
                toolbar.setNavigationOnClickListener(apptentive.com.android.feedback.link.view.a_2(this, 24))
                (binding.recyclerView as RecyclerView).layoutManager = GridLayoutManager(binding.root.context, 1)
                (binding.recyclerView as RecyclerView).adapter =
                    PickerAdapter(this, viewModel.value.stickerSkins.value)
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
