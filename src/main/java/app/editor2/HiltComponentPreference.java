/*
 * CallbackFragment base that lazily creates a component and uses it once, on attach, to fill seven
 * fields of a SocialFragment. The attach path runs super.onAttach, then sets up the single context
 * wrapper, then injects, with injectionDone keeping injection to one pass. Contexts, inflaters and
 * ViewModel factories given out by the fragment all pass through wrappers tied to it.
 */
package app.editor2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsRegistry;
import app.billing2.GeocoderHelper;
import app.di.AppComponent;
import app.di.HiltEntryPoint;
import app.media.db.PhotoRepository;
import app.filters.FilterList;
import app.filters.PreferenceReader;
import app.filters.SessionStore;
import app.fragment.base.CallbackFragment;
import app.location.LocationMonitor;

public abstract class HiltComponentPreference extends CallbackFragment implements app.sticker.ComponentHolder {
    /**
     * Flipped before the fields are filled, making later inject calls from either onAttach return
     * at once.
     */
    public boolean injectionDone = false;
    /**
     * Volatile so the unsynchronized null check in generatedComponent never sees a partly built
     * manager; creation happens under componentLock.
     */
    public volatile hilt.activity.ComponentManager generatedComponentManager;
    /**
     * Stores requiresWrap for the base context. getContext uses it to decide between null and the
     * wrapper once the base context is null.
     */
    public boolean viewContextNeeded;
    public hilt.activity.HiltContextWrapper viewContext;
    public final Object componentLock = new Object();

    /**
     * Creates the wrapper only while none exists, around whatever super.getContext() returns then,
     * so it has to follow super.onAttach.
     */
    public final void initContextWrapper() {
        if (this.viewContext == null) {
            this.viewContext = new hilt.activity.HiltContextWrapper(super.getContext(), this);
            this.viewContextNeeded = hilt.support.Dispatcher2.requiresWrap(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new hilt.activity.ComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        hilt.activity.HiltContextWrapper hiltContextWrapper = this.viewContext;
        // With an existing wrapper, the new activity has to match the one it unwraps to; otherwise
        // checkState is given false and the retained-fragment message.
        boolean sameActivity = hiltContextWrapper == null || hilt.activity.ComponentManager.unwrapActivity(hiltContextWrapper) == activity;
        util.ViewFinder.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.viewContextNeeded) {
            return null;
        }
        initContextWrapper();
        return this.viewContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflate = super.onGetLayoutInflater(savedInstanceState);
        // Returns a new clone on each call, its context a new wrapper around the base inflater.
        return inflate.cloneInContext(new hilt.activity.HiltContextWrapper(inflate, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return hilt.support.Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            // This must be a SocialFragment; any other subclass throws ClassCastException here
            // during attach.
            SocialFragment fragment = (SocialFragment) this;
            HiltEntryPoint fragmentComponent = (HiltEntryPoint) generatedComponent();
            AppComponent appComponent = fragmentComponent.appComponent;
            // A new PhotoRepository is constructed around the DAO each time, while the remaining
            // six fields come straight from providers.
            fragment.mediaRepository = new PhotoRepository(appComponent.pictureDetailsDao.get());
            fragment.analyticsTracker = appComponent.analyticsRegistryProvider.get();
            fragment.settings = appComponent.preferenceReaderProvider.get();
            fragment.locationMonitor = appComponent.locationMonitorProvider.get();
            fragment.geocoder = (GeocoderHelper) appComponent.geocoderHelperProvider.get();
            fragment.session = (SessionStore) appComponent.sessionStoreProvider.get();
            fragment.photoFilterRepository = (FilterList) appComponent.filterListProvider.get();
        }
    }
}
