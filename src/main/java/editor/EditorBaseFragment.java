/*
 * Base for the camera fragment that wraps its context and fills its fields from the application
 * component. Either onAttach overload creates the HiltContextWrapper and then calls
 * injectFragment, whose flag limits injection to the first call. getContext and
 * onGetLayoutInflater return wrapped contexts so views see this fragment's component. The
 * injection casts this to CameraFragment and the component to Marker22 and HiltEntryPoint, so a
 * mismatch in either fails with ClassCastException on attach.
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
import app.billing2.BillingRepository;
import app.location.LocationMonitor;
import mobi.cylerix.photowheater.data.util.PlaceDiskStore;
import hilt.support.Dispatcher2;

public abstract class EditorBaseFragment extends HiltFragment {
    public HiltContextWrapper componentManager3;

    public boolean hasActivityContext;

    public boolean injected4 = false;

    @Override
    public final Context getContext() {
        // Null only when detached and requiresWrap was false; otherwise the wrapper, created on
        // demand.
        if (super.getContext() == null && !hasActivityContext) {
            return null;
        }
        initComponentManager();
        return componentManager3;
    }

    /**
     * Injects the camera fragment's dependencies once, straight from the application component.
     */
    @Override
    public final void injectFragment() {
        if (!injected4) {
            // Set before the providers run, so a throwing provider is not retried on a later
            // attach.
            injected4 = true;
            Marker22 marker = (Marker22) generatedComponent();
            CameraFragment fragment = (CameraFragment) this;
            HiltEntryPoint entryPoint = (HiltEntryPoint)marker;
            // Every field below except mediaRepository comes from an application-level provider on
            // this one component.
            AppComponent appComponent = entryPoint.appComponent;
            fragment.analytics = (AnalyticsRegistry) appComponent.analyticsRegistryProvider.get();
            fragment.session = (SessionStore) appComponent.sessionProvider.get();
            fragment.settings = (PreferenceReader) appComponent.settingsStoreProvider.get();
            fragment.weatherIconRepository = (WeatherIconRepository) appComponent.weatherIconRepositoryProvider.get();
            fragment.photoFilterRepository = (FilterList) appComponent.photoFilterRepositoryProvider.get();
            // mediaRepository is built by the entry point rather than taken from a provider.
            fragment.mediaRepository = entryPoint.createFragmentDependency();
            fragment.diskDataSource = (PlaceDiskStore) appComponent.diskDataSourceProvider.get();
            fragment.remoteConfig = (RemoteConfig) appComponent.remoteConfigProvider.get();
            fragment.auxiliaryService = (LocationMonitor) appComponent.auxiliaryServiceProvider.get();
            BillingRepository appService = (BillingRepository) appComponent.appServiceProvider.get();
            fragment.adsRepository = (AdsManager) appComponent.adsRepositoryProvider.get();
        }
    }

    public final void initComponentManager() {
        if (componentManager3 == null) {
            // Made once from the first base context seen; later calls keep it.
            componentManager3 = new HiltContextWrapper(super.getContext(), this);
            hasActivityContext = Dispatcher2.requiresWrap(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper per call ties every inflated view's context to this fragment.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Allows the first attach, or a repeat attach to the same activity the wrapper holds; any
        // other activity fails the check.
        ViewFinder.checkState(
                componentManager3 == null
                        || ComponentManager.unwrapActivity(componentManager3) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }
}
