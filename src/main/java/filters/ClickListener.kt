package filters

import android.view.View
import org.greenrobot.eventbus.EventBus

/**
 * Buttons of the filter panel. Kind 0 (cancel) closes the panel and restores the filter it opened
 * with; kind 1 (apply) closes it and keeps the filter picked in the list.
 */
class ClickListener(private val fragment: FilterPanelFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.isStateSaved) return
        fragment.parentFragmentManager.popBackStack()
        if (kind == 0) {
            EventBus.getDefault().post(FilterCancelledEvent(fragment.defaultFilterId))
        }
    }
}
