/*
 * Supplies a Hilt activity component, built lazily once per manager under a lock. A mode-0
 * manager, made for the activity, creates a mode-1 manager around the same activity. The mode-1
 * manager fetches the retained component from a ViewModel so it outlives the activity instance.
 * The mode-0 manager reads it through EntryPoints to build a fresh activity component bound to the
 * activity.
 */
package hilt.activity

import androidx.activity.ComponentActivity as CheckedChangeHandler
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.ActivityComponent
import app.di.ActivityRetainedComponent
import app.di.AppComponent
import builders.ActivityComponentBinding
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponentManager

class ActivityComponentManager : GeneratedComponentManager<Any> {

  // 0: builds the activity component, 1: keeps the retained component in a ViewModel
  val mode: Int

  // mode 0: the retained manager of the same activity, mode 1: the activity itself
  val context: Any
  val activity: Activity
  val lock: Any = Object()

  /**
   * Volatile so the unlocked null check in double-checked locking sees a fully published value.
   */
  @Volatile
  @JvmField var component: Any? = null

  constructor(activity: Activity) {
    this.mode = 0
    this.activity = activity
    // The cast makes the call resolve to the ComponentActivity constructor, producing the mode-1
    // manager; it throws ClassCastException if the activity is not a ComponentActivity.
    this.context = ActivityComponentManager(activity as CheckedChangeHandler)
  }

  constructor(activity: CheckedChangeHandler) {
    this.mode = 1
    this.activity = activity
    this.context = activity
  }

  private fun getComponent(): Any? {
    if (component == null) {
      synchronized(lock) {
        if (component == null) {
          component = createComponent()
        }
      }
    }
    return component
  }

  fun createComponent(): ActivityComponent {
    // Fails fast with a hint: a plain Application class usually means the manifest name attribute
    // is missing.
    if (activity.application !is GeneratedComponentManager<*>) {
      val required: String = "Hilt Activity must be attached to an @HiltAndroidApp Application. " + if (Application::class.java == activity.application.javaClass)
        "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
      else
        "Found: " + activity.application.javaClass.toString()
      throw IllegalStateException(required)
    }
    // EntryPoints asks the mode-1 manager in context for its generated component, which comes from
    // the ViewModel path below.
    val retainedComponent = EntryPoints.get(context, ActivityBuilderEntryPoint::class.java) as ActivityRetainedComponent
    val builder = ActivityComponentBinding(retainedComponent.appComponent, retainedComponent.retainedComponent, 0)
    builder.activity = activity
    return ActivityComponent(builder.appComponent as AppComponent, builder.retainedComponent as ActivityRetainedComponent, activity)
  }

  override fun generatedComponent(): Any {
    when (mode) {
      0 -> return getComponent()!!
      else -> {
        if (component == null) {
          synchronized(lock) {
            if (component == null) {
              val owner = activity as ViewModelStoreOwner
              val factory = ContextViewModelFactory(context as Context)
              val viewModelStore: ViewModelStore = owner.viewModelStore
              val defaultViewModelCreationExtras: CreationExtras =
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                else CreationExtras.Empty
              val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
              val modelClass = ActivityViewModel::class
              val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
              // The key matches ViewModelProvider's default key for this class, so the store
              // returns the same ActivityViewModel across configuration changes and the factory
              // runs only on first creation.
              component = (provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass.java) as ActivityViewModel).component
            }
          }
        }
        return component!!
      }
    }
  }
}
