/*
 * Creates the application component on first use through Hilt's ApplicationComponentManager. The
 * first time onCreate runs, it copies the settings and remote config from that component into the
 * MyApplication fields before Application.onCreate runs.
 */
package startup

import android.app.Application
import app.di.AppComponent
import app.di.AppModule
import app.filters.PreferenceReader
import app.tracking.RemoteConfig
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import mobi.cylerix.photoweather.application.MyApplication

/**
 * Base of MyApplication: owns the singleton component and injects the application's fields
 * before its onCreate runs.
 */
abstract class FullScreenCallback : Application(), GeneratedComponentManager<Any> {
    /**
     * The lambda runs only when generatedComponent() is first called, so this is fully constructed
     * by then.
     */
    private val componentManager = ApplicationComponentManager { AppComponent(AppModule(this)) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            val component = generatedComponent() as AppComponent
            // Only a MyApplication may extend this class; any other subclass throws
            // ClassCastException here.
            val app = this as MyApplication
            app.settings = component.settings.get() as PreferenceReader
            app.remoteConfig = component.remoteConfig.get() as RemoteConfig
        }
        super.onCreate()
    }
}
