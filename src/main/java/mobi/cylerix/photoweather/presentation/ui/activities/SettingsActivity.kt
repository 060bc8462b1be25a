/*
 * Hosts SettingsFragment under the tag "settings_fragment", with up navigation shown in the
 * toolbar. Its dependencies are pulled from the app component once, when the context becomes
 * available. On back or up it checks whether the fragment reports requiresRefresh. If so it sets
 * RESULT_OK and shows a wait dialog, and in every case it then navigates back.
 */
package mobi.cylerix.photoweather.presentation.ui.activities

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import app.billing2.BillingRepository
import app.di.ActivityComponent
import app.filters.SessionStore
import app.location.NetworkMonitor
import mobi.cylerix.gpstimecamera.R
import app.settings.BaseActivity
import app.settings.SettingsFragment

class SettingsActivity : BaseActivity() {
    @JvmField
    var injected = false

    override fun setupComponent() {
        if (!injected) {
            injected = true
            val activityComponent = generatedComponent() as ActivityComponent
            val singletonComponent = activityComponent.appComponent
            singletonComponent.analyticsProvider.get()
            networkMonitor = singletonComponent.networkMonitorProvider.get() as NetworkMonitor
            lifecycleRegistrar = singletonComponent.billingProvider.get() as BillingRepository
            locationMonitor = singletonComponent.locationMonitorProvider.get()
            preferenceStore = singletonComponent.sessionStoreProvider.get() as SessionStore
            singletonComponent.weatherModuleProvider.get()
            preferenceReader = singletonComponent.settingsProvider.get()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("settings_fragment") as SettingsFragment?
        if (fragment != null && fragment.requiresRefresh) {
            // The caller gets RESULT_OK only when the fragment needs a refresh; otherwise
            // setResult is not called here.
            setResult(RESULT_OK)

            val alert = AlertDialog.Builder(this)
            alert.setTitle(R.string.please_wait)
            alert.setMessage(R.string.applying_changes)
            alert.show()
        }
        // Runs in both cases, right after the wait dialog is shown when one is needed.
        navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawable(null)

        setContentView(R.layout.activity__settings)
        setSupportActionBar(findViewById(R.id.my_toolbar))

        val actionBar = getSupportActionBar()
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // This tag must match the one onBackPressed uses to find the fragment.
        fragmentTransaction.replace(R.id.content, SettingsFragment(), "settings_fragment")
        fragmentTransaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up goes through onBackPressed, so it gets the same refresh handling as the back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * setupComponent runs once the context is attached, before onCreate.
     */
    init {addOnContextAvailableListener { setupComponent() }}
}
