/*
 * Fills a MainActivity's fields from the Hilt activity and app components the first time
 * setupComponent runs. The injected flag makes later calls do nothing. The cast at the start
 * requires every concrete subclass to be a MainActivity.
 */
package app.settings;

import app.di.ActivityComponent;
import app.di.AppComponent;
import ads.AdsManager;
import app.billing2.BillingRepository;
import app.filters.SessionStore;
import app.location.NetworkMonitor;

import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;

public abstract class InjectingActivity extends BaseActivity {

    public boolean injected;

    @Override
    public final void setupComponent() {
        if (!injected) {
            injected = true;
            // generatedComponent must return an object that is both an ActivityInjector and an
            // ActivityComponent, or one of the two casts throws.
            hilt.activity.ActivityInjector injector = (hilt.activity.ActivityInjector) generatedComponent();
            MainActivity activity = (MainActivity) this;
            ActivityComponent activityComponent = (ActivityComponent) injector;
            AppComponent appComponent = activityComponent.appComponent;
            // The providers whose results are dropped are still called, so those objects are created
            // at this point.
            activity.locationMonitor = appComponent.locationMonitorProvider.get();
            activity.networkMonitor = (NetworkMonitor) appComponent.networkMonitorProvider.get();
            appComponent.remoteConfigProvider.get();
            appComponent.analyticsProvider.get();
            activity.preferenceReader = appComponent.settingsProvider.get();
            activity.preferenceStore = (SessionStore) appComponent.photoSettingsProvider.get();
            // Called only for its effect, and nothing it returns is stored.
            activityComponent.createFragmentHelper();
            appComponent.weatherModuleProvider.get();
            activity.lifecycleRegistrar = (BillingRepository) appComponent.billingRepositoryProvider.get();
            activity.adManager = (AdsManager) appComponent.adManagerProvider.get();
        }
    }
}
