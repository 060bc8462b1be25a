/*
 * Base for the camera bottom panel that gives it a fragment-bound context and fills its fields
 * from the application component. Either onAttach overload first creates the HiltContextWrapper
 * and then runs injectFragment, whose flag makes the second call a no-op when both overloads fire.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so views and lookups see this
 * fragment's component. The injection casts this to CameraBottomPanelFragment, so that is the only
 * subclass it can serve.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.analytics.AnalyticsRegistry;
import util.ViewFinder;
import app.tracking.RemoteConfig;
import app.di.AppComponent;
import app.di.HiltEntryPoint;
import app.filters.PreferenceReader;
import app.filters.SessionStore;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import app.location.LocationMonitor;
import app.location.NetworkMonitor;
import hilt.support.Dispatcher2;

public abstract class ComponentBaseFragment extends HiltFragment {
    public HiltContextWrapper componentManager5;

    public boolean hasActivityContext;

    public boolean injected6 = false;

    @Override
    public final Context getContext() {
        // Returns null while detached unless requiresWrap reported true when the wrapper was made;
        // otherwise it returns the wrapper, not the raw base context.
        if (super.getContext() == null && !hasActivityContext) {
            return null;
        }
        initComponentManager();
        return componentManager5;
    }

    /**
     * Injects the camera bottom panel's dependencies once, straight from the application component.
     */
    @Override
    public final void injectFragment() {
        if (!injected6) {
            // The flag is set before any provider runs, so if one throws, later attaches do not
            // retry.
            injected6 = true;
            // The component must implement both CameraBottomPanelInjector and HiltEntryPoint, or
            // these casts throw ClassCastException on attach.
            CameraBottomPanelInjector injector = (CameraBottomPanelInjector)generatedComponent();
            CameraBottomPanelFragment fragment = (CameraBottomPanelFragment) this;
            HiltEntryPoint entryPoint = (HiltEntryPoint)injector;
            AppComponent appComponent = entryPoint.appComponent;
            fragment.analytics = (AnalyticsRegistry) appComponent.analyticsRegistryProvider.get();
            fragment.session = (SessionStore) appComponent.sessionProvider.get();
            fragment.remoteConfig = (RemoteConfig) appComponent.remoteConfigProvider.get();
            fragment.sessionFactory = (PreferenceReader) appComponent.settingsStoreProvider.get();
            fragment.networkManager = (NetworkMonitor) appComponent.networkMonitorProvider.get();
            fragment.locationManager = (LocationMonitor) appComponent.auxiliaryServiceProvider.get();
            fragment.photoRepository = entryPoint.createFragmentDependency();
        }
    }

    public final void initComponentManager() {
        if (componentManager5 == null) {
            // Built from the first base context seen and kept afterwards, so a later attach reuses
            // it.
            componentManager5 = new HiltContextWrapper(super.getContext(), this);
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
        // Each call wraps a new HiltContextWrapper around the inflater, so inflated views receive
        // a context tied to this fragment.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach, when no wrapper exists yet, or when the wrapper unwraps to this
        // same activity; a different activity fails with the message below.
        ViewFinder.checkState(
                componentManager5 == null || ComponentManager.unwrapActivity(componentManager5) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }
}
