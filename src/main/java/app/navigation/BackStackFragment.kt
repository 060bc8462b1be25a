/*
 * Base fragment that links itself to its host activity on attach and, on detach, purges back-stack
 * entries whose fragment key equals its tag, then notifies listeners if any were removed. The
 * host's manager is reached through the provider cast to BackStackActivity, and items() forwards
 * to the activity when it provides items.
 */
package app.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import app.settings.BackStackActivity
import java.util.Collections

abstract class BackStackFragment : Fragment(), ActionType, ItemsProvider {

  /**
   * Keyed by a fixed string, so putPopBackStackHandler keeps at most one handler, replacing any
   * earlier one.
   */
  val popBackStackHandlers = HashMap<String, BackPressHandler>()
  lateinit var backStackPressedManagerProvider: FragmentStackListener

  val backStackPressedManager: FragmentCallbacks
    get() {
      // Needs onAttach to have set the provider; otherwise reading the lateinit property throws.
      val activity: BackStackActivity = this.backStackPressedManagerProvider as BackStackActivity
      return activity.backStackPressedManager
    }

  fun putPopBackStackHandler(h: BackPressHandler) {
    popBackStackHandlers.put("popBackStack", h)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (requireActivity() is FragmentStackListener) {
      backStackPressedManagerProvider = requireActivity() as FragmentStackListener
    }
    if (requireActivity() is FragmentListener) {
      (requireActivity() as FragmentListener).onFragmentAdded(this)
    }
  }

  final override fun onDetach() {
    super.onDetach()

    val tag = getTag()
    if (tag != null && this::backStackPressedManagerProvider.isInitialized &&
      backStackPressedManagerProvider is BackStackActivity) {
      val fragmentList = backStackPressedManager
      val entries = fragmentList.entries
      // Recorded so listeners fire only when at least one entry was removed.
      val size = entries.size
      val iterator = entries.iterator()
      while (iterator.hasNext()) {
        if (iterator.next().keyFragment == tag) {
          iterator.remove()
        }
      }
      if (entries.size != size) {
        val listeners = fragmentList.listeners.iterator()
        while (listeners.hasNext()) {
          listeners.next().run()
        }
      }
    }
    if (requireActivity() is FragmentListener) {
      (requireActivity() as FragmentListener).onFragmentRemoved(this)
    }
  }

  final override fun items(): List<Any> {
    val activity = requireActivity()
    return if (activity is ItemsProvider) {
      activity.items() as List<Any>
    } else {
      Collections.emptyList<Any>()
    }
  }

}
