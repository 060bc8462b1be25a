/*
 * Holds the graph for one activity: it keeps the application component, the activity module and
 * the hosting activity, and passes them on to everything it builds. createFragmentHelper unwraps
 * the activity to its AppCompatActivity and pairs that activity's support fragment manager with
 * the remote config from the application graph. The view-model factory and each fragment component
 * are built from the same appComponent and activityModule, so they all reach the same
 * application-level objects.
 */
package app.di

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import app.tracking.RemoteConfig
import app.fragment.FragmentComponentBuilder
import app.notification.ImageLoader
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import app.settings.SettingsBuilder
import app.settings.SettingsHost
import app.settings.SettingsInjector
import app.viewmodel.ViewModelComponent
import hilt.activity.ActivityBuilder
import hilt.activity.ActivityInjector
import navigation.PanelNavigator

class ActivityComponent(
    @JvmField val appComponent: AppComponent,
    val activityModule: ActivityModule,
    val activity: Activity
) : ViewModelComponent, ActivityInjector, ActivityBuilder,
    FragmentComponentBuilder, SettingsInjector, SettingsBuilder, SettingsHost {
    /**
     * Points back at this instance, so code that reads the field gets the component itself.
     */
    val activityComponent: ActivityComponent = this

    /**
     * Builds a PanelNavigator over the support fragment manager of the AppCompatActivity behind
     * activity. The loop below unwraps ContextWrapper layers first, because activity need not be
     * that activity directly.
     */
    fun createFragmentHelper(): PanelNavigator {
        val remoteConfig = appComponent.remoteConfig.get() as RemoteConfig
        var currentContext: Context? = activity

        var appCompatActivity: AppCompatActivity? = null

        // Walk the context wrappers until the hosting AppCompatActivity is found.
        do {
            when (currentContext) {
                is AppCompatActivity -> {
                    appCompatActivity = currentContext

                    break
                }
                is ContextWrapper -> {
                    // Steps one wrapper inward. A null baseContext ends the loop with nothing
                    // found.
                    currentContext = currentContext.baseContext
                }
                else -> break
            }
        } while (currentContext != null)

        // The walk can end on a context that is neither an AppCompatActivity nor a wrapper, or run
        // out of base contexts. In that case appCompatActivity is still null and this cast throws.
        val fragmentManager = (appCompatActivity as AppCompatActivity).supportFragmentManager

        return PanelNavigator(fragmentManager, remoteConfig)
    }

    /**
     * Gives the view-model factory a fixed set of fully qualified view-model class names, along
     * with an ImageLoader built from this component's appComponent and activityModule.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            setOf("mobi.cylerix.photoweather.viewmodels.DataViewModel",
                "mobi.cylerix.photoweather.room.viewmodel.DayInfoViewModel",
                "mobi.cylerix.photoweather.viewmodels.EditorViewModel",
                "mobi.cylerix.photoweather.viewmodels.MainFragmentViewModel",
                "mobi.cylerix.photoweather.room.viewmodel.PictureDetailsViewModel",
                "mobi.cylerix.photoweather.room.viewmodel.UserLocationViewModel",
                "mobi.cylerix.photoweather.room.viewmodel.UserTextViewModel"), ImageLoader(appComponent, activityModule, 0))
    }

    /**
     * Builds the component of one of this activity's fragments.
     */
    override fun fragmentComponentBuilder(): dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        // Each call returns a fresh builder. fragment() must be called before build(), because
        // build() dereferences fragment with !! and throws while it is null.
        return object : dagger.hilt.android.internal.builders.FragmentComponentBuilder {
            var fragment: Fragment? = null
            /**
             * Stores the fragment and returns the builder itself, so the two calls can be chained.
             */
            override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
            override fun build(): FragmentComponent = HiltEntryPoint(appComponent, activityModule, this@ActivityComponent, fragment!!)
        }
    }
}
