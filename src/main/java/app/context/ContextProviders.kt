/*
 * Gets the Application from a context through Hilt's Contexts helper.
 */
package app.context

import android.app.Application
import android.content.Context
import dagger.hilt.android.internal.Contexts

/** Provides the Application of the singleton component's context. */
object ContextProviders {
    @JvmStatic
    fun provideApplication(context: Context): Application = Contexts.getApplication(context)
}
