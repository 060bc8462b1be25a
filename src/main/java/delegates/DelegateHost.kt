/*
 * Declares one callback that takes a possibly null View and returns a Boolean.
 */
package delegates

import android.view.View

/** Moves a side sheet to the state this host stands for. */
interface DelegateHost {
    fun setSideSheetState(view: View?): Boolean
}
