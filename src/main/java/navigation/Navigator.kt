package navigation

import android.os.Bundle

/**
 * Back navigation inside MainFragment. The names of the container's back stack entries are saved
 * with the activity and read back when it is recreated.
 */
class Navigator(val container: ChildFragmentContainer) {
    val entries = ArrayList<String>()

    /** Pops the container's back stack; false when it is empty or its state is already saved. */
    fun handleBackPressed(): Boolean {
        val fragmentManager = container.fragmentManager
        if (fragmentManager.backStackEntryCount == 0 || fragmentManager.isStateSaved) return false
        fragmentManager.popBackStack()
        return true
    }

    fun saveState(outState: Bundle) {
        val fragmentManager = container.fragmentManager
        entries.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            entries.add(fragmentManager.getBackStackEntryAt(i).name ?: "")
        }
        outState.putStringArrayList(KEY, entries)
    }

    fun restoreState(savedInstanceState: Bundle) {
        entries.clear()
        savedInstanceState.getStringArrayList(KEY)?.let { entries.addAll(it) }
    }

    companion object {
        const val KEY = "Navigator"
    }
}
