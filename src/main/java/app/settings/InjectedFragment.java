/*
 * A preference fragment that lazily builds a Hilt component, wraps its context and fills a
 * SettingsFragment's fields from the app component once. Both onAttach overloads call
 * initComponentContext and then injectFragment. The kept wrapper and the injected flag make
 * repeated attaches do nothing. generatedComponent creates the ComponentManager with
 * double-checked locking on componentLock. getContext and onGetLayoutInflater hand out the wrapped
 * context instead of the base one.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;
import app.di.HiltEntryPoint;
import app.billing2.BillingRepository;
import app.filters.SessionStore;
import androidx.preference.PreferenceFragmentCompat;
import app.sticker.ComponentHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;

public abstract class InjectedFragment extends PreferenceFragmentCompat implements ComponentHolder {

    /**
     * Declared volatile so that the unlocked null check in generatedComponent sees a fully built
     * manager.
     */
    public volatile ComponentManager componentManager;
    public boolean contextInjected;
    public HiltContextWrapper componentContext;
    public final Object componentLock = new Object();
    /**
     * Guards injectFragment so that fields are assigned only on the first attach.
     */
    public boolean injected = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment must not be re-attached to a different activity.
        HiltContextWrapper testContext = componentContext;
        // Passes when no wrapper exists yet, as on the first attach, or when the wrapper resolves
        // to the activity now attaching.
        Preconditions.checkState(
                testContext == null || ComponentManager.findActivity(testContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");

        this.initComponentContext();
        this.injectFragment();
    }

    public final void initComponentContext() {
        // The wrapper is created once, and later attaches reuse it.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new HiltContextWrapper(context, this);

            // The flag comes from the base context, and getContext uses it to decide whether to
            // return null once that base context is gone.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;

            // This cast requires every concrete subclass to be a SettingsFragment, and any other
            // subclass throws ClassCastException here.
            SettingsFragment settingsFragment = (SettingsFragment) this;
            AppComponent appComponent = ((HiltEntryPoint) generatedComponent()).appComponent;
            settingsFragment.settings = appComponent.settingsProvider.get();
            settingsFragment.photoSettings = (SessionStore) appComponent.sessionStoreProvider.get();
            settingsFragment.analytics = appComponent.locationMonitorProvider.get();
            // The weatherModule and analytics results are discarded, and the calls only make those
            // providers run.
            appComponent.weatherModuleProvider.get();
            settingsFragment.billingRepository = (BillingRepository) appComponent.billingRepositoryProvider.get();
            appComponent.analyticsProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the flag is false, and otherwise
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper that refers back to this fragment.
        return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
