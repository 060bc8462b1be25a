/*
 * Dialog fragment base that builds its dependency component lazily and fills the fields of a
 * VideoDetailsDialog from it when attached. Each onAttach overload calls super first, then creates
 * the context wrapper once, then injects; injectionDone turns any later inject call into a no-op.
 * getContext, the layout inflater and the default ViewModel factory are all routed through
 * wrappers that hold this fragment.
 */
package app.editor2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsRegistry;
import app.billing2.BillingRepository;
import app.billing2.GeocoderHelper;
import app.di.AppComponent;
import app.di.HiltEntryPoint;
import app.media.db.PhotoRepository;
import app.filters.SessionStore;
import app.sticker.BaseDialogFragment;

public abstract class HiltComponentDialogFragment extends BaseDialogFragment implements app.sticker.ComponentHolder {
    /**
     * Guards inject, so fields are assigned once even though both onAttach overloads call it.
     */
    public boolean injectionDone = false;
    /**
     * Volatile for the double-checked creation in generatedComponent: a thread that reads it as
     * non-null also sees the fully built manager.
     */
    public volatile hilt.activity.ComponentManager generatedComponentManager;
    /**
     * Records requiresWrap for the base context. While true, getContext returns the wrapper even
     * after the base context is gone.
     */
    public boolean viewContextNeeded;
    public hilt.activity.HiltContextWrapper viewContext;
    public final Object componentLock = new Object();

    /**
     * Builds the wrapper only on the first call, binding it to the context present at that moment.
     * It therefore has to run after super.onAttach, once super.getContext() is set.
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
        // A wrapper from an earlier attach must unwrap to this same activity. A different activity
        // makes checkState receive false along with the retained-fragment message.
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
        // Each call clones the base inflater into a new wrapper built around it, so inflated views
        // get that wrapper as their context.
        return inflate.cloneInContext(new hilt.activity.HiltContextWrapper(inflate, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return hilt.support.Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            // This instance has to be a VideoDetailsDialog; any other subclass throws
            // ClassCastException here during attach.
            VideoDetailsDialog dialog = (VideoDetailsDialog) this;
            HiltEntryPoint fragmentComponent = (HiltEntryPoint) generatedComponent();
            AppComponent appComponent = fragmentComponent.appComponent;
            // A fresh PhotoRepository is built around the DAO on every injection, while the other
            // three fields take whatever their providers return.
            dialog.dataStore = new PhotoRepository(appComponent.pictureDetailsDao.get());
            dialog.analyticsCenter = appComponent.analyticsRegistryProvider.get();
            dialog.locationProvider = (GeocoderHelper) appComponent.geocoderHelperProvider.get();
            dialog.mapSurface = (BillingRepository) appComponent.billingRepositoryProvider.get();
        }
    }
}
