/*
 * register appends entries to one ArrayList, handleBackPressed pops from its end, and restore
 * refills it from saved state. entries returns that same list, not a copy.
 */
package app.navigation

import android.os.Bundle
import java.io.Serializable

/**
 * The activity's custom back stack: one entry per fragment tag that registered itself. A back
 * press pops the last entry and runs the pop handler that fragment put under the entry's key.
 */
class FragmentCallbacks(val holder: FragmentManagerHolder) {
    val stack = ArrayList<BackStackEntry>()
    val entries: MutableList<BackStackEntry> get() = stack
    val listeners = ArrayList<Runnable>()

    fun register(tag: String) {
        // The first value is the stack's size before the add, so the first registration gets 0 and
        // the second gets 1.
        stack.add(BackStackEntry(stack.size, tag, "popBackStack"))
    }

    fun handleBackPressed(): Boolean {
        // Returns false only when the stack is empty. Otherwise it returns true, even when no
        // fragment or handler is found, because the entry has already been removed.
        if (stack.isEmpty()) return false
        val entry = stack.removeAt(stack.size - 1)
        val fragment = holder.fragmentManager.findFragmentByTag(entry.keyFragment) as? BackStackFragment
        fragment?.popBackStackHandlers?.get(entry.keyRunnable)?.onBackPressed()
        return true
    }

    /**
     * Appends to the current stack instead of replacing it. A missing or non-list value adds
     * nothing, and an element that is not a BackStackEntry throws ClassCastException.
     */
    fun restore(savedInstanceState: Bundle) {
        val saved: Serializable? = savedInstanceState.getSerializable("BackStackPressedManager")
        (saved as? ArrayList<*>)?.forEach { stack.add(it as BackStackEntry) }
    }
}
