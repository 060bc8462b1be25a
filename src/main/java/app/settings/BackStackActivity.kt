/*
 * Base activity that builds its Hilt component lazily, owns a FragmentCallbacks back-stack manager
 * over the support FragmentManager, and relays fragment add and remove notifications to the
 * FragmentListener entries of its fragment list. Subclasses must call initBackStack from onCreate,
 * because it builds the lateinit manager and also runs AppCompatActivity.onCreate. The back stack
 * is saved by saveBackStack as a list of BackStackEntry objects and is read back by restore from
 * the same Bundle.
 */
package app.settings

import app.navigation.BackStackEntry
import app.navigation.FragmentCallbacks
import app.navigation.FragmentListener
import app.navigation.FragmentManagerHolder
import app.navigation.FragmentStackListener
import app.navigation.ItemsProvider
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import app.sticker.ComponentHolder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import hilt.activity.ActivityComponentManager
import java.util.ArrayList
import java.util.Objects

abstract class BackStackActivity :
    AppCompatActivity(),
    ComponentHolder,
    FragmentListener,
    FragmentStackListener,
    ItemsProvider {
    /**
     * Volatile, so a thread that passes the first null check in generatedComponent sees a fully
     * constructed manager.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val lock: Any = Any()
    lateinit var backStackPressedManager: FragmentCallbacks
    val fragments = ArrayList<Fragment>()

    init {
        // Runs setupComponent once a Context is available, which ComponentActivity signals during
        // its onCreate.
        addOnContextAvailableListener { setupComponent() }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val defaultFactory = super.defaultViewModelProviderFactory
            // Wraps the superclass factory with Hilt's activity factory; requireNonNull throws if
            // the superclass returns null.
            return DefaultViewModelFactories.getActivityFactory(this, Objects.requireNonNull(defaultFactory))
        }

    final override fun onFragmentAdded(fragment: Fragment) {
        fragments.remove(fragment)
        for (fm in fragments) {
            if (fm is FragmentListener) {
                fm.onFragmentAdded(fragment)
            }
        }
    }

    fun navigateBack() {
        // The manager handles the press first; the default back behaviour runs only when
        // handleBackPressed returns false.
        if (!backStackPressedManager.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        saveBackStack(savedInstanceState)
    }

    fun initBackStack(savedInstanceState: Bundle?) {
        backStackPressedManager =
            FragmentCallbacks(
                FragmentManagerHolder(
                    supportFragmentManager,
                ),
            )
        savedInstanceState?.let {
            backStackPressedManager.restore(it)
        }
        // super.onCreate runs only after the manager exists, because it recreates saved fragments
        // and fires the context-available callback.
        super.onCreate(savedInstanceState)
    }

    fun saveBackStack(savedInstanceState: Bundle) {
        val largs =
            ArrayList<BackStackEntry>()
        val stack = backStackPressedManager.stack
        for (shot in stack) {
            largs.add(
                BackStackEntry(
                    shot.id,
                    shot.keyFragment,
                    shot.keyRunnable,
                ),
            )
        }
        // The list is stored before super.onSaveInstanceState so it goes into the Bundle the
        // framework saves; an empty stack still writes an empty list.
        savedInstanceState.putSerializable("BackStackPressedManager", largs)
        super.onSaveInstanceState(savedInstanceState)
    }

    abstract fun setupComponent()

    final override fun onFragmentRemoved(fragment: Fragment) {
        fragments.add(fragment)
        for (fm in fragments) {
            if (fm is FragmentListener) {
                // The fragment just added to the list is skipped, so it is not told about its own
                // removal.
                if (fm != fragment)
                    fm.onFragmentRemoved(fragment)
            }
        }
    }

    final override fun generatedComponent(): Any {
        // Creates the component manager once, guarded by double-checked locking
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this as android.app.Activity)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun items(): List<Fragment> = fragments
}
