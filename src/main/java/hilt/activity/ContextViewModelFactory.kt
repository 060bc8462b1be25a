/*
 * Creates the ActivityViewModel that carries a new retained component wrapping the application's
 * component, found through the application's EntryPoints.
 */
package hilt.activity

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.ActivityRetainedComponent
import app.di.AppComponent
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

class ContextViewModelFactory(val context: Context) : ViewModelProvider.Factory {

  /**
   * Ignores modelClass and always returns ActivityViewModel, so it only suits requests for that
   * class.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val appComponent = (EntryPoints.get(Contexts.getApplication(context.applicationContext), AppEntryPoint::class.java) as AppComponent).appComponent
    val retainedComponent = ActivityRetainedComponent(appComponent)
    return ActivityViewModel(retainedComponent) as T
  }

  /**
   * Extras are dropped; both paths build the same way.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    return create(modelClass)
  }
}
