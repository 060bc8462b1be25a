/*
 * Base for the full editor fragment that wraps its context and fills its fields from the
 * application component. Either onAttach overload creates the HiltContextWrapper and then calls
 * injectFragment, and the injected5 flag keeps injection to the first call. getContext and
 * onGetLayoutInflater return wrapped contexts so inflated views see this fragment's component.
 * Injection casts this to EditorFragment and the component to FullEditorInjector and
 * HiltEntryPoint, so only that pairing works.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import ads.AdsManager;
import app.analytics.AnalyticsRegistry;
import util.ViewFinder;
import app.tracking.RemoteConfig;
import app.di.AppComponent;
import app.di.HiltEntryPoint;
import app.filters.FilterList;
import app.filters.PreferenceReader;
import app.filters.SessionStore;
import app.filters.WeatherIconRepository;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import app.location.LocationMonitor;
import app.location.NetworkMonitor;
import app.registry.ConfigHolder;
import app.registry.ObserverRegistry;
import app.registry.ValueRegistry;
import app.billing2.BillingRepository;
import hilt.support.Dispatcher2;

public abstract class FullEditorBaseFragment extends HiltFragment {
    public HiltContextWrapper componentManager4;

    public boolean hasActivityContext;

    public boolean injected5 = false;

    @Override
    public final Context getContext() {
        // Null only when detached and requiresWrap was false; in every other case the lazily built
        // wrapper comes back.
        if (super.getContext() == null && !hasActivityContext) {
            return null;
        }
        initComponentManager();
        return componentManager4;
    }

    /**
     * Injects the editor fragment's dependencies once, straight from the application component.
     */
    @Override
    public final void injectFragment() {
        if (!injected5) {
            // Set before any provider runs, so a throwing provider leaves the fragment partly
            // filled and is not retried.
            injected5 = true;
            FullEditorInjector injector = (FullEditorInjector) generatedComponent();
            EditorFragment fragment = (EditorFragment) this;
            HiltEntryPoint entryPoint = (HiltEntryPoint)injector;
            // All fields but mediaRepository come from providers on this one application
            // component.
            AppComponent appComponent = entryPoint.appComponent;
            fragment.analytics = (AnalyticsRegistry) appComponent.analyticsRegistryProvider.get();
            fragment.session = (SessionStore) appComponent.sessionProvider.get();
            fragment.weatherIconRepository = (WeatherIconRepository) appComponent.weatherIconRepositoryProvider.get();
            fragment.photoFilterRepository = (FilterList) appComponent.photoFilterRepositoryProvider.get();
            NetworkMonitor networkMonitor = (NetworkMonitor) appComponent.networkMonitorProvider.get();
            fragment.settings = (PreferenceReader) appComponent.settingsStoreProvider.get();
            fragment.remoteConfig = (RemoteConfig) appComponent.remoteConfigProvider.get();
            ConfigHolder configHolder = (ConfigHolder) appComponent.configHolderProvider.get();
            ObserverRegistry observerRegistry = (ObserverRegistry) appComponent.observerRegistryProvider.get();
            ValueRegistry valueRegistry = (ValueRegistry) appComponent.valueRegistryProvider.get();
            LocationMonitor unusedAuxiliaryService = (LocationMonitor) appComponent.auxiliaryServiceProvider.get();
            // mediaRepository is made by the entry point, not fetched from an application
            // provider.
            fragment.mediaRepository = entryPoint.createFragmentDependency();
            fragment.billingRepository = (BillingRepository) appComponent.appServiceProvider.get();
            fragment.adsRepository = (AdsManager) appComponent.adsRepositoryProvider.get();
            fragment.locationManager = (LocationMonitor) appComponent.auxiliaryServiceProvider.get();
        }
    }

    public final void initComponentManager() {
        if (componentManager4 == null) {
            // Built once from the first base context; later attaches reuse it.
            componentManager4 = new HiltContextWrapper(super.getContext(), this);
            hasActivityContext = Dispatcher2.requiresWrap(super.getContext());
        }
    }

    /**
     * Not final, unlike the other overrides: a subclass that overrides this must call super, or
     * the wrapper and injection are skipped on this path.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a new wrapper, so views it inflates get a context bound
        // to this fragment.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach or a repeat attach to the same activity; a different activity
        // fails with the message below.
        ViewFinder.checkState(
                componentManager4 == null
                        || ComponentManager.unwrapActivity(componentManager4) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }
}
