/*
 * Dialog fragment base whose lazily built component supplies eight fields of an ImageDetailsDialog
 * during attach. Both onAttach overloads follow the same order: super first, so a base context
 * exists, then the one-time wrapper, then injection. The injectionDone flag stops a repeat. The
 * context, the inflater and the ViewModel factory it hands out are wrapped around this fragment.
 */
package app.editor2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ads.AdsManager;
import app.analytics.AnalyticsRegistry;
import app.billing2.BillingRepository;
import app.billing2.GeocoderHelper;
import app.di.AppComponent;
import app.di.HiltEntryPoint;
import app.media.db.PhotoRepository;
import app.filters.FilterList;
import app.filters.SessionStore;
import app.location.LocationMonitor;
import app.sticker.BaseDialogFragment;

public abstract class HiltComponentFragment extends BaseDialogFragment implements app.sticker.ComponentHolder {
    /**
     * Set before any field is assigned, so a second onAttach call skips the whole injection.
     */
    public boolean injectionDone = false;
    /**
     * Read once outside the lock and again inside it, so at most one manager is ever created;
     * volatile makes the unlocked read see a complete object.
     */
    public volatile hilt.activity.ComponentManager generatedComponentManager;
    /**
     * Holds requiresWrap for the base context. When it is false and the base context is null,
     * getContext returns null instead of the wrapper.
     */
    public boolean viewContextNeeded;
    public hilt.activity.HiltContextWrapper viewContext;
    public final Object componentLock = new Object();

    /**
     * A no-op after the first call, so the wrapper keeps the context from the first attach. It
     * must run after super.onAttach has set that context.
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
        // True on the first attach, when no wrapper exists yet. Later it holds only if the wrapper
        // still unwraps to the activity passed in now.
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
        // Every call produces a new cloned inflater whose context is a fresh wrapper built around
        // the base inflater.
        return inflate.cloneInContext(new hilt.activity.HiltContextWrapper(inflate, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from the base class goes through wrapFactory before it is returned.
        return hilt.support.Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            // Requires this object to be an ImageDetailsDialog; any other subclass fails with
            // ClassCastException when attached.
            ImageDetailsDialog dialog = (ImageDetailsDialog) this;
            HiltEntryPoint fragmentComponent = (HiltEntryPoint) generatedComponent();
            AppComponent appComponent = fragmentComponent.appComponent;
            dialog.photoSession = appComponent.preferenceReaderProvider.get();
            dialog.session = (SessionStore) appComponent.sessionStoreProvider.get();
            dialog.analyticsCenter = appComponent.analyticsRegistryProvider.get();
            dialog.myLocationManager = appComponent.locationMonitorProvider.get();
            // Only this field gets a newly constructed object, a PhotoRepository around the DAO;
            // the rest are read from their providers.
            dialog.prefs = new PhotoRepository(appComponent.pictureDetailsDao.get());
            dialog.geocoder = (GeocoderHelper) appComponent.geocoderHelperProvider.get();
            dialog.weatherCache = (BillingRepository) appComponent.billingRepositoryProvider.get();
            dialog.adsRepository = (AdsManager) appComponent.adManagerProvider.get();
        }
    }
}
