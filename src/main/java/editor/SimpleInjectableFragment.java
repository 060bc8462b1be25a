/*
 * Base for the share panel that wraps its context and sets its analytics and remote config from
 * the application component. Either onAttach overload creates the HiltContextWrapper and then
 * calls injectFragment, which runs once. Injection casts this to SharePanelFragment and the
 * component to JsonMessage and HiltEntryPoint, so a mismatch throws ClassCastException on attach.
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
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import hilt.support.Dispatcher2;

public abstract class SimpleInjectableFragment extends HiltFragment {
    public HiltContextWrapper componentManager2;

    public boolean hasActivityContext;

    public boolean injected2 = false;

    @Override
    public final Context getContext() {
        // Null only when detached and requiresWrap was false; otherwise the wrapper.
        if (super.getContext() == null && !hasActivityContext) {
            return null;
        }
        initComponentManager();
        return componentManager2;
    }

    /**
     * Injects the share panel's dependencies once, straight from the application component.
     */
    @Override
    public final void injectFragment() {
        if (!injected2) {
            // Set before the providers run, so a throwing provider is not retried.
            injected2 = true;
            JsonMessage jsonMessage = (JsonMessage) generatedComponent();
            SharePanelFragment fragment = (SharePanelFragment) this;
            AppComponent appComponent = ((HiltEntryPoint)jsonMessage).appComponent;
            fragment.analytics = (AnalyticsRegistry) appComponent.analyticsRegistryProvider.get();
            fragment.remoteConfig = (RemoteConfig) appComponent.remoteConfigProvider.get();
        }
    }

    public final void initComponentManager() {
        if (componentManager2 == null) {
            // Built once from the first base context; kept for later attaches.
            componentManager2 = new HiltContextWrapper(super.getContext(), this);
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
        // Wraps each inflater anew so inflated views see this fragment's context.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Allows the first attach or a repeat on the same activity; any other activity fails the
        // check.
        ViewFinder.checkState(
                componentManager2 == null
                        || ComponentManager.unwrapActivity(componentManager2) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }
}
