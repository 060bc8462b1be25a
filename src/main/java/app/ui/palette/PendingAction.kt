/*
 * Closes a bottom panel on back press by popping its fragment manager's back stack. For the filter
 * panel it then posts a FilterCancelledEvent that carries the panel's defaultFilterId.
 */
package app.ui.palette

import app.navigation.BackPressHandler
import app.navigation.BackStackFragment
import filters.FilterCancelledEvent
import filters.FilterPanelFragment
import org.greenrobot.eventbus.EventBus

/**
 * Back handler of the editor's bottom panels: kind 0 the palette, kind 1 the filter panel. Back
 * closes the panel like its cancel button; the filter panel also restores the filter it opened with.
 */
class PendingAction(private val fragment: BackStackFragment, private val kind: Int) : BackPressHandler {
    override fun onBackPressed() {
        // requireFragmentManager throws IllegalStateException if the fragment is no longer
        // attached.
        fragment.requireFragmentManager().popBackStack()
        if (kind == 1) {
            // Any kind other than 1 only pops. Kind 1 casts fragment, so it must be a
            // FilterPanelFragment or this throws ClassCastException.
            EventBus.getDefault().post(FilterCancelledEvent((fragment as FilterPanelFragment).defaultFilterId))
        }
    }
}
