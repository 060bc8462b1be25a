/*
 * Fullscreen dialog base that lazily builds a ComponentManager and a HiltContextWrapper, then on
 * first attach fills MassShareFragment fields from AppComponent providers. The context it hands
 * out, its layout inflater and its default ViewModel factory all route through the wrapper or
 * Dispatcher2. Both onAttach overloads call ensureComponentManager and then injectFragment, and
 * the injected flag keeps the work to a single run.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.sticker.BaseFullscreenDialog;

import app.di.AppComponent;

import app.filters.FilterList;
import app.filters.PreferenceReader;
import app.filters.SessionStore;
import app.filters.WeatherIconRepository;

import app.location.LocationMonitor;

import app.analytics.AnalyticsRegistry;

import app.tracking.RemoteConfig;

import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;

import app.sticker.ComponentHolder;
import app.media.db.PhotoRepository;

import hilt.support.Dispatcher2;

import util.ViewFinder;

import app.di.HiltEntryPoint;

public abstract class HiltViewFragment extends BaseFullscreenDialog implements ComponentHolder {
    /**
     * Volatile so that the double-checked locking in generatedComponent never exposes a half-built
     * manager.
     */
    public volatile ComponentManager componentHolder;
    /**
     * Once this is true, getContext keeps returning the wrapper after the dialog's own context has
     * gone.
     */
    public boolean contextAvailable;
    public HiltContextWrapper componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Gives null only when there is no fragment context and contextAvailable was never set.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    public final void ensureComponentManager() {
        // The wrapper is created once, around the context at that moment. A later attach to
        // another activity is caught in onAttach(Activity).
        if (this.componentManager == null) {
            this.componentManager = new HiltContextWrapper(super.getContext(), this);
            this.contextAvailable = Dispatcher2.hasBaseContext(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectFragment() {
        if (!this.injected) {
            // Set before the providers run, because androidx's onAttach(Context) also calls
            // onAttach(Activity), and both overloads reach this method.
            this.injected = true;
            Object generatedComponent = generatedComponent();
            // Only MassShareFragment subclasses pass this cast, and other subclasses fail on their
            // first attach.
            MassShareFragment massShareFragment = (MassShareFragment) this;
            HiltEntryPoint hiltEntryPoint = (HiltEntryPoint) generatedComponent;
            AppComponent appComponent = hiltEntryPoint.appComponent;
            // Four fields are filled directly from their providers: settings,
            // weatherIconRepository, photoFilterRepository and session.
            massShareFragment.settings = (PreferenceReader) appComponent.preferenceReaderProvider.get();
            massShareFragment.weatherIconRepository = (WeatherIconRepository) appComponent.weatherIconRepositoryProvider.get();
            massShareFragment.photoFilterRepository = (FilterList) appComponent.filterListProvider.get();
            massShareFragment.session = (SessionStore) appComponent.sessionStoreProvider.get();
            RemoteConfig remoteConfig = (RemoteConfig) appComponent.remoteConfigProvider.get();
            LocationMonitor locationMonitor = (LocationMonitor) appComponent.locationMonitorProvider.get();
            // mediaRepository is not taken from a provider. A new PhotoRepository is built around
            // the DAO from pictureDetailsDao, giving one per fragment instance.
            massShareFragment.mediaRepository = new PhotoRepository(appComponent.pictureDetailsDao.get());
            AnalyticsRegistry analyticsRegistry = (AnalyticsRegistry) appComponent.analyticsRegistryProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater makes inflated views see a HiltContextWrapper bound to this dialog.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                // The check is repeated under componentLock so that two threads cannot each create
                // a manager.
                if (this.componentHolder == null) {
                    this.componentHolder = new ComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = this.componentManager;
        // Passes on the first attach, or when the wrapper already points at this same activity.
        ViewFinder.check(hiltContextWrapper == null || ComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
    }
}
