/*
 * Shows an editor bottom panel holding a horizontal filter list with apply and cancel buttons, and
 * previews the editor's current image. On attach it wraps its context for Hilt and takes a
 * FilterList from the generated component once. When the activity is created it fetches the
 * activity-scoped EditorViewModel, picks an image source from it and starts a 512x512 load. The
 * view is held in a PaletteBinding that exists only from onCreateView to onDestroyView, and
 * onViewCreated reads it, so onCreateView must run first. A running load is cancelled in onStop.
 */
package filters

import app.navigation.BackStackFragment
import app.notification.ImageLoader
import app.filters.FilterList
import app.di.HiltEntryPoint
import app.image2.ImageLoadTask
import app.image2.ImageOptions
import editor.ImageLoadCallback
import hilt.activity.ComponentManager
import hilt.activity.HiltContextWrapper
import image.source.ByteArrayImageSource
import image.source.ContentResolverImageSource
import image.source.ImageSource
import media.size.ImageSize
import transformation.ColorTransformation
import util.ViewFinder
import work.PaletteBinding
import app.sticker.ComponentHolder
import hilt.support.Dispatcher2
import app.ui.palette.PendingAction
import androidx.lifecycle.ViewModelProvider

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.EditorViewModel

class FilterPanelFragment : BackStackFragment(), ComponentHolder {

    // Returns the Hilt context wrapper, or null while the fragment has no context
    override fun getContext(): Context? {
        // Returns null only when the base context is null and no wrap was recorded; otherwise the
        // wrapper is built on demand and returned.
        return if (super.getContext() == null && !contextInjected) null else {
            injectContext()
            hiltContext
        }
    }

    /**
     * The wrapper is built once and kept even if the base context later changes. contextInjected
     * stores Dispatcher2.requiresWrap for the base context seen at that moment.
     */
    fun injectContext() {
        if (hiltContext == null) {
            hiltContext = HiltContextWrapper(
                super.getContext(),
                this
            )

            contextInjected = Dispatcher2.requiresWrap(
                super.getContext()
            )
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Dispatcher2.wrapFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments. getInt yields 0 for a missing key, which equals
        // DEFAULT_INDEX.
        defaultFilterId = arguments!!.getInt("default_filter_id")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = requireActivity()

        // The view model is shared with the activity under the default key
        val viewModelStore = activity.viewModelStore
        val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory
        val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
        // Using the activity's store, factory and extras puts the view model in the activity's
        // scope rather than this fragment's.
        val provider = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val reference = EditorViewModel::class
        val name = reference.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows ViewModelProvider's default-key format, so this returns the same
        // instance the activity gets from provider.get(EditorViewModel::class.java).
        viewModel = provider[
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$name",
            reference.java
        ]

        // Bytes in colorState take priority over imageState. If both are null, no load starts, but
        // the back-stack handler below is still registered.
        val bytes = viewModel!!.colorState.value as ByteArray?
        val data: ImageSource? = if (bytes != null) {
            ByteArrayImageSource(
                bytes
            )
        } else {
            viewModel!!.imageState.value as ImageSource?
        }

        val imageOptions = ImageOptions()
        // In RGB_565 each pixel takes 2 bytes, so a 512x512 bitmap takes 512*512*2 = 524,288
        // bytes.
        imageOptions.targetSize = ImageSize(512, 512)

        imageOptions.config = Bitmap.Config.RGB_565
        imageOptions.fadeEnabled = true
        imageOptions.skipCache = true

        if (data != null) {
            // Only content-resolver sources get the ColorTransformation, because it needs the
            // source uri. Byte-array sources load without it.
            if (data is ContentResolverImageSource) {
                imageOptions.postTransform =
                    ColorTransformation(
                        requireContext(),
                        data.uri
                    )
            }

            loadTask = ImageLoader.getInstance().load(
                data,
                imageOptions.build(),
                ImageLoadCallback(this, 1)
            )

            // The task is kept in loadTask so that onStop can cancel it.
            loadTask!!.execute()
        }

        putPopBackStackHandler(PendingAction(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_editor_bottom_panel_filters,
            container,
            false
        )

        // id is reassigned before each lookup, so the exception at the end names the first view
        // that was not found. For example, a missing cancel_button reports that resource's name.
        var id = R.id.apply_button
        val applyButton = ViewFinder.findChildViewById(
            id,
            view
        ) as ImageView?

        if (applyButton != null) {
            id = R.id.cancel_button
            val cancelButton = ViewFinder.findChildViewById(
                id,
                view
            ) as ImageView?

            if (cancelButton != null) {
                id = R.id.recycler_view
                val recyclerView = ViewFinder.findChildViewById(
                    id,
                    view
                ) as RecyclerView?

                if (recyclerView != null) {
                    // The layout root must be a LinearLayout; otherwise this cast throws
                    // ClassCastException.
                    binding = PaletteBinding(
                        view as LinearLayout,
                        applyButton,
                        cancelButton,
                        recyclerView
                    )

                    return view
                }
            }
        }

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null here only because onCreateView has already set it.
        filterRecyclerView = binding!!.recyclerView
        filterRecyclerView!!.layoutManager =
            LinearLayoutManager(context, 0, false)
        filterRecyclerView!!.setHasFixedSize(true)

        binding!!.cancelButton.setOnClickListener(
            ClickListener(this, 0)
        )

        binding!!.applyButton.setOnClickListener(
            ClickListener(this, 1)
        )
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Fails when this instance already holds a wrapper for a different activity, which is what
        // happens when a retained fragment is reattached.
        ViewFinder.checkState(

            hiltContext == null || ComponentManager.unwrapActivity(
                hiltContext
            ) === activity,

            "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained."
        )

        injectContext()

        // The injected flag makes the FilterList lookup happen once, even though both onAttach
        // overloads contain it.
        if (!injected) {
            injected = true

            filterFactory = (generatedComponent() as HiltEntryPoint)
                .appComponent.filterListProvider.get() as FilterList
        }
    }

    override fun onStop() {
        super.onStop()

        loadTask?.apply {
            cancel(true)
        }
    }

    override fun onGetLayoutInflater(
        savedInstanceState: Bundle?
    ): LayoutInflater {

        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater see a Hilt wrapper around the inflater's context.
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        injectContext()

        if (!injected) {
            injected = true

            filterFactory = (generatedComponent() as HiltEntryPoint)
                .appComponent.filterListProvider.get() as FilterList
        }

        // Throws if the fragment was added without a tag.
        backStackPressedManager.register(tag!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held after the view is destroyed. Any later
        // binding!! access would then throw.
        binding = null
    }

    var hiltContext: HiltContextWrapper? = null
    var contextInjected = false
    @Volatile
    var componentManager: ComponentManager? = null

    val lock = Any()
    var injected = false

    @JvmField
    var viewModel: EditorViewModel? = null
    var binding: PaletteBinding? = null

    @JvmField
    var filterRecyclerView: RecyclerView? = null
    @JvmField
    var filterFactory: FilterList? = null

    var loadTask: ImageLoadTask? = null
    /**
     * Holds 0 until onCreate reads the argument.
     */
    var defaultFilterId = DEFAULT_INDEX

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }

        return componentManager!!.generatedComponent()
    }
}
