package screens

import ads.AdsManager
import android.location.Location
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.location.LocationMonitor
import app.sticker.DialogResultListener
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import hilt.activity.ActivityComponentManager
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity
import navigation.Navigator

/**
 * Hilt base of MainActivity: builds the activity component, injects the activity's fields once
 * (inject()), and keeps the sign-in session, the location source and the navigator of MainFragment.
 */
abstract class BaseMainActivity : AppCompatActivity(), GeneratedComponentManager<Any>, DialogResultListener {
    private val componentLock = Any()

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    @JvmField
    var injected = false
    lateinit var sessionStore: UserSession
    lateinit var locationSource: LocationSource
    @JvmField
    var navigator: Navigator? = null

    /** Where the last known location comes from. */
    fun interface LocationSource {
        fun lastKnownLocation(): Location?
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = ActivityComponentManager(this as android.app.Activity)
            }
        }
        return componentManager!!.generatedComponent()
    }

    /** Runs once per instance; later calls do nothing. */
    fun inject() {
        if (injected) return
        injected = true
        val appComponent = (generatedComponent() as ActivityComponent).appComponent
        (this as MainActivity).adManager = appComponent.adManagerProvider.get() as AdsManager
        val locationMonitor = appComponent.locationMonitorProvider.get() as LocationMonitor
        locationSource = LocationSource { locationMonitor.getBestLastKnownLocation() }
        sessionStore = UserSession(applicationContext)
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {}

    /** Back inside MainFragment first; with nothing to pop, the activity's own back handling. */
    fun navigateBack() {
        if (navigator?.handleBackPressed() != true) super.onBackPressed()
    }

    /** Saves the navigator with the activity's state. */
    fun saveState(outState: Bundle) {
        navigator?.saveState(outState)
        super.onSaveInstanceState(outState)
    }
}
