/*
 * Hosts a view pager of StickerPagerAdapter pages and closes itself by popping the parent back
 * stack. onCreateView builds the binding. onActivityCreated attaches the adapter and indicator and
 * restores the page kept in an activity-scoped DataViewModel. onDestroyView stores the current
 * page there before dropping the binding. An item click event on the default EventBus, received
 * while started, also closes the fragment.
 */
package app.stickers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelLazy
import com.viewpagerindicator.CirclePageIndicator
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewpager.api.MyViewPager
import app.navigation.BackStackFragment
import app.stickers.StickerBinding
import app.emoji.page.OnItemClickEvent
import org.greenrobot.eventbus.EventBus
import app.stickers2.ItemFactory
import app.ui.DebouncedClickListener
import org.greenrobot.eventbus.Subscribe

class StickerFragment : BackStackFragment() {

    /**
     * Scoped to the activity, so the saved page index outlives this fragment's view and the
     * fragment itself.
     */
    private val vm by ViewModelLazy(
        DataViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    var binding: StickerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val root = inflater.inflate(R.layout.fragment_emoji_catalog, container, false)

        // The first required child that cannot be found is reported by its resource name
        var missingId = R.id.btn_cancel
        val btnCancel = root.findViewById<ImageView>(R.id.btn_cancel)
        if (btnCancel != null) {
            missingId = R.id.view_pager
            val viewPager = root.findViewById<MyViewPager>(R.id.view_pager)
            if (viewPager != null) {
                missingId = R.id.view_pager_indicator
                val viewPagerIndicator = root.findViewById<CirclePageIndicator>(R.id.view_pager_indicator)
                if (viewPagerIndicator != null) {
                    val layout = root as LinearLayout
                    binding = StickerBinding(layout, btnCancel, viewPager, viewPagerIndicator)
                    return layout
                }
            }
        }
        // Example: with btn_cancel present but view_pager missing, missingId is view_pager, and
        // its resource name ends the message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Runs before binding is cleared; with no pager, the stored page falls back to 0.
        vm.mode = binding?.viewPager?.currentItem ?: 0
        binding = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val context = requireContext()
        val factory = ItemFactory(context)
        val adapter = StickerPagerAdapter(factory, childFragmentManager)
        binding?.viewPager?.adapter = adapter

        // Runs after the adapter is set, so the indicator binds to a pager that already has pages.
        binding?.let { it.viewPagerIndicator?.setViewPager(it.viewPager) }

        // Passing false restores the saved page without a scroll animation.
        binding?.viewPager?.setCurrentItem(vm.mode, false)

        putPopBackStackHandler { parentFragmentManager.popBackStack() }

        binding?.btnCancel?.setOnClickListener(DebouncedClickListener {
            parentFragmentManager.popBackStack()
        })
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment must be added with a tag, since tag!! throws otherwise.
        backStackPressedManager.register(tag!!)
    }

    /**
     * Delivered only between onStart and onStop; any item click closes the fragment, just as the
     * cancel button does.
     */
    @Subscribe
    fun onEvent(event: OnItemClickEvent) {
        parentFragmentManager.popBackStack()
    }

    companion object
}
