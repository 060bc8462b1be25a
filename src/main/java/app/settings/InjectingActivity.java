package app.settings;

import app.di.ActivityComponent;
import app.di.AppComponent;

import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;

public abstract class InjectingActivity extends BaseActivity {

    public boolean injected;

    @Override
    public final void setupComponent() {
        // The flag makes injection run once per instance; every later call does nothing.
        if (!injected) {
            injected = true;
            ContextMenuClickListener injector = (ContextMenuClickListener) generatedComponent();
            // Every subclass is assumed to be MainActivity; any other subclass throws
            // ClassCastException here.
            MainActivity activity = (MainActivity) this;
            ActivityComponent activityComponent = (ActivityComponent) injector;
            AppComponent appComponent = activityComponent.appComponent;
            // These providers are called even though their results are dropped, so those objects
            // are created at this point.
            appComponent.locationMonitorProvider.get();
            activity.networkMonitor = appComponent.networkMonitorProvider.get();
            appComponent.remoteConfigProvider.get();
            activity.analytics = appComponent.analyticsProvider.get();
            activity.settings = appComponent.settingsProvider.get();
            activity.photoSettings = appComponent.photoSettingsProvider.get();
            activityComponent.activityDependency();
            appComponent.weatherModuleProvider.get();
            activity.billingRepository = appComponent.billingRepositoryProvider.get();
            activity.adManager = appComponent.adManagerProvider.get();
        }
    }
}
