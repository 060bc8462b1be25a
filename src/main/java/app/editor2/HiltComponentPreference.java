package app.editor2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsRegistry;
import app.billing2.GeocoderHelper;
import app.config.RemoteConfig;
import app.di.AppComponentImpl;
import app.di.FragmentComponentImpl;
import app.filters.FilterList;
import app.filters.PreferenceReader;
import app.filters.SessionStore;
import app.fragment.base.CallbackFragment;
import app.location.LocationMonitor;

/**
 * This class is only for SocialFragment. inject() casts this to that type, so any other subclass
 * throws ClassCastException on attach.
 */
public abstract class HiltComponentPreference extends CallbackFragment implements cj.c_2 {
    public boolean injectionDone = false;
    public volatile aj.g_2 generatedComponentManager;
    public boolean viewContextNeeded;
    public aj.i_2 viewContext;
    public final Object componentLock = new Object();

    /**
     * Sets viewContext and viewContextNeeded once, from whatever context is present on the first
     * call.
     */
    public final void initContextWrapper() {
        if (this.viewContext == null) {
            this.viewContext = new aj.i_2(super.getContext(), this);
            this.viewContextNeeded = da.b_2.A0(super.getContext());
        }
    }

    /**
     * Double-checked locking on a volatile field means at most one manager is ever built, and
     * readers outside the lock see it fully constructed.
     */
    @Override
    public final Object u() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new aj.g_2(this);
                }
            }
        }
        return this.generatedComponentManager.u();
    }

    /**
     * Calling super first guarantees that super.getContext() is non-null when the wrapper is
     * created. Injection comes after that.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        aj.i_2 hiltContextWrapper = this.viewContext;
        // The check passes on the first attach, or when the held wrapper already belongs to this
        // activity.
        boolean sameActivity = hiltContextWrapper == null || aj.g_2.b(hiltContextWrapper) == activity;
        u.c_2.i(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final Context getContext() {
        // While detached, this returns null unless viewContextNeeded was recorded as true.
        if (super.getContext() == null && !this.viewContextNeeded) {
            return null;
        }
        initContextWrapper();
        return this.viewContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflate = super.onGetLayoutInflater(savedInstanceState);
        // The parent inflater is cloned rather than changed, and each call gets its own wrapper.
        return inflate.cloneInContext(new aj.i_2(inflate, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return da.b_2.j0(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        // This guard is needed because both onAttach paths reach this method.
        if (!this.injectionDone) {
            this.injectionDone = true;
            SocialFragmentInjector injector = (SocialFragmentInjector) u();
            SocialFragment fragment = (SocialFragment) this;
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) injector;
            AppComponentImpl appComponent = fragmentComponent.appComponent;
            RemoteConfig remoteConfig = (RemoteConfig) appComponent.remoteConfigProvider.get();
            fragment.fragmentHelper = fragmentComponent.createFragmentHelper();
            fragment.analyticsRegistry = (AnalyticsRegistry) appComponent.analyticsRegistryProvider.get();
            fragment.preferenceReader = (PreferenceReader) appComponent.preferenceReaderProvider.get();
            fragment.locationMonitor = (LocationMonitor) appComponent.locationMonitorProvider.get();
            fragment.geocoderHelper = (GeocoderHelper) appComponent.geocoderHelperProvider.get();
            fragment.sessionStore = (SessionStore) appComponent.sessionStoreProvider.get();
            fragment.filterList = (FilterList) appComponent.filterListProvider.get();
        }
    }
}
