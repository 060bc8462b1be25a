package app.editor2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsRegistry;
import app.billing2.BillingRepository;
import app.billing2.GeocoderHelper;
import app.config.RemoteConfig;
import app.di.AppComponentImpl;
import app.di.FragmentComponentImpl;
import app.filters.SessionStore;
import app.sticker.BaseDialogFragment;

/**
 * This class is only for VideoDetailsDialog. Attaching any other subclass throws
 * ClassCastException inside inject().
 */
public abstract class HiltComponentDialogFragment extends BaseDialogFragment implements cj.c_2 {
    public boolean injectionDone = false;
    public volatile aj.g_2 generatedComponentManager;
    public boolean viewContextNeeded;
    public aj.i_2 viewContext;
    public final Object componentLock = new Object();

    /**
     * The wrapper and viewContextNeeded are fixed on the first call. Later calls do nothing.
     */
    public final void initContextWrapper() {
        if (this.viewContext == null) {
            this.viewContext = new aj.i_2(super.getContext(), this);
            this.viewContextNeeded = da.b_2.A0(super.getContext());
        }
    }

    /**
     * The manager is created lazily under componentLock. The volatile field lets the unlocked fast
     * path skip locking after the first creation.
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
     * Order matters: super sets the base context, the wrapper is built from it, and only then are
     * fields injected.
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
        // This rejects reattaching to an activity different from the one the held wrapper belongs
        // to.
        boolean sameActivity = hiltContextWrapper == null || aj.g_2.b(hiltContextWrapper) == activity;
        u.c_2.i(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final Context getContext() {
        // Null is returned only when the fragment is detached and viewContextNeeded is false.
        if (super.getContext() == null && !this.viewContextNeeded) {
            return null;
        }
        initContextWrapper();
        return this.viewContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflate = super.onGetLayoutInflater(savedInstanceState);
        return inflate.cloneInContext(new aj.i_2(inflate, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return da.b_2.j0(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        // The flag keeps repeated onAttach calls from injecting twice.
        if (!this.injectionDone) {
            this.injectionDone = true;
            VideoDetailsDialogInjector injector = (VideoDetailsDialogInjector) u();
            VideoDetailsDialog dialog = (VideoDetailsDialog) this;
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) injector;
            dialog.fragmentHelper = fragmentComponent.createFragmentHelper();
            AppComponentImpl appComponent = fragmentComponent.appComponent;
            SessionStore sessionStore = (SessionStore) appComponent.sessionStoreProvider.get();
            RemoteConfig remoteConfig = (RemoteConfig) appComponent.remoteConfigProvider.get();
            dialog.analyticsRegistry = (AnalyticsRegistry) appComponent.analyticsRegistryProvider.get();
            dialog.geocoderHelper = (GeocoderHelper) appComponent.geocoderHelperProvider.get();
            dialog.billingRepository = (BillingRepository) appComponent.billingRepositoryProvider.get();
        }
    }
}
