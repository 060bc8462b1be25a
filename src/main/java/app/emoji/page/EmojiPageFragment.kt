/*
 * Shows one sticker page as a grid of EmojiPageAdapter cells and turns item clicks into EventBus
 * events. onCreateView inflates the layout and builds the binding by hand, onViewCreated sizes the
 * grid and attaches the pool shared through RecycledPoolHolder, and onActivityCreated reads the
 * page data from arguments and attaches the adapter. onDestroyView undoes this in reverse order
 * and drops the binding.
 */
package app.emoji.page

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filters.PreferenceReader
import app.filters.SessionStore
import app.filters.WeatherIconRepository
import app.stickers.StickerPageData
import app.stickers2.AssetImageItemData
import app.stickers2.PageItemProvider
import app.stickers2.RawImageItemData
import app.stickers2.TextViewItemData
import app.stickers2.UnicodeEmojiItemData
import databinding.EmojiPageBinding
import editor.HiltComponentFragment
import javax.inject.Inject
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import org.greenrobot.eventbus.EventBus
import recycling.RecycledPoolHolder
import androidx.viewbinding.ViewBindings

/**
 * Acts as the adapter's click listener and posts an OnItemClickEvent on the default EventBus for every
 * supported item type.
 */
class EmojiPageFragment : HiltComponentFragment(1), ItemClickListener {
    var binding: EmojiPageBinding? = null

    @Inject
    lateinit var settings: PreferenceReader

    @Inject
    lateinit var session: SessionStore

    @Inject
    lateinit var weatherIconRepository: WeatherIconRepository

    lateinit var dataProvider: PageItemProvider

    val dataViewModel: DataViewModel by activityViewModels()

    /**
     * Width of one grid column in dp. The "item_size" argument can override the default of 88.
     */
    private var itemSizeDp = 88

    override fun onItemClick(position: Int) {
        when (val itemData = dataProvider.getItem(position)) {
            is UnicodeEmojiItemData -> {
                // Emoji items carry no attribute map, so an ImageView map with the emoji text at
                // 256 by 256 is built for the event.
                val map = mapOf<String, String>(
                    "type" to "ImageView",
                    "text" to itemData.unicode.value,
                    "width" to "256",
                    "height" to "256"
                )
                EventBus.getDefault().post(OnItemClickEvent("", map))
            }
            is AssetImageItemData -> {
                // The other item types post their own attribute maps unchanged.
                EventBus.getDefault().post(OnItemClickEvent("", itemData.attributeMap as Map<String, Any>))
            }
            is RawImageItemData -> {
                EventBus.getDefault().post(OnItemClickEvent("", itemData.attributeMap as Map<String, Any>))
            }
            is TextViewItemData -> {
                EventBus.getDefault().post(OnItemClickEvent("", itemData.attributes as Map<String, Any>))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing arguments bundle or "data" entry makes this non-null cast throw.
        val data = arguments?.getSerializable("data") as StickerPageData
        dataProvider = PageItemProvider(data)

        val adapter = EmojiPageAdapter(
            requireContext(), dataProvider, this, settings, dataViewModel, weatherIconRepository, session
        )

        binding?.recyclerView?.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.fragment_emoji_page, container, false)

        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.recycler_view)
        if (recyclerView != null) {
            // The layout root is cast to FrameLayout. A different root type throws a
            // ClassCastException.
            val frameLayout = inflate as FrameLayout
            binding = EmojiPageBinding(frameLayout, recyclerView)

            return frameLayout
        }

        // Thrown when the layout lacks recycler_view, naming the missing id.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(R.id.recycler_view)
            )
        )
    }

    override fun onDestroyView() {
        // The view is detached from the shared pool and its adapter before the pool is cleared.
        // Clearing it empties the pool for every page that shares it.
        binding?.recyclerView?.setRecycledViewPool(null)
        binding?.recyclerView?.adapter = null
        RecycledPoolHolder.pool?.clear()

        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before the column width is computed, so the argument takes effect.
        arguments?.let { itemSizeDp = it.getInt("item_size", 88) }

        val columnWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, itemSizeDp.toFloat(), requireContext().resources.displayMetrics
        )

        // Example: 88 dp at density 2.0 is 176 px, and 1080 px / 176 = 6.13, which toInt truncates
        // to 6 columns. A screen narrower than one column gives 0, which GridLayoutManager
        // rejects.
        val spanCount = (resources.displayMetrics.widthPixels / columnWidth)

        val layoutManager = GridLayoutManager(requireContext(), spanCount.toInt()).apply {
            // Detached children go back to the pool, so other pages using the same pool can reuse
            // their holders.
            recycleChildrenOnDetach = true
        }

        // All emoji pages share one view pool.
        binding?.recyclerView?.apply {
            // The pool is created lazily by the first page and then kept in RecycledPoolHolder for
            // later pages.
            if (RecycledPoolHolder.pool == null) {
                RecycledPoolHolder.pool = RecyclerView.RecycledViewPool()
            }
            setRecycledViewPool(RecycledPoolHolder.pool!!)
        }

        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.setHasFixedSize(true)
    }

    companion object
}
