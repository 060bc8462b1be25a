/*
 * Fullscreen dialog base that lazily creates a ComponentManager and a HiltContextWrapper, then on
 * first attach fills three PlacePickerFragment fields from AppComponent providers. Its exposed
 * context, its layout inflater and its default ViewModel factory all go through the wrapper or
 * Dispatcher2. Both onAttach overloads share one guarded injection.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.sticker.BaseFullscreenDialog;

import app.di.AppComponent;
import app.di.HiltEntryPoint;

import app.filters.PreferenceReader;

import app.places.PlacesSynchronizer;

import app.billing2.GeocoderHelper;
import editor.Marker2;

import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;

import app.sticker.ComponentHolder;

import hilt.support.Dispatcher2;

import util.ViewFinder;

public abstract class HiltSettingsFragment extends BaseFullscreenDialog implements ComponentHolder {
    /**
     * Volatile for the double-checked lock in generatedComponent.
     */
    public volatile ComponentManager componentHolder;
    /**
     * When this is true, getContext returns the wrapper even if the dialog's own context is null.
     */
    public boolean contextAvailable;
    public HiltContextWrapper componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only when there is no fragment context and none was ever recorded as
        // available.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    public final void ensureComponentManager() {
        // Only the first call builds the wrapper, around the context present at that time.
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
            // Set first so that the nested onAttach(Activity) call made by the androidx
            // onAttach(Context) does not inject a second time.
            this.injected = true;
            // The component must implement both Marker2 and HiltEntryPoint, or these casts throw
            // ClassCastException.
            Marker2 marker2 = (Marker2) generatedComponent();
            // Only a PlacePickerFragment subclass passes this cast, and any other subclass fails
            // on its first attach.
            PlacePickerFragment placePickerFragment = (PlacePickerFragment) this;
            AppComponent appComponent = ((HiltEntryPoint) marker2).appComponent;
            // Go by the types here rather than the field names: locationRepository receives a
            // GeocoderHelper and analytics receives a PlacesSynchronizer.
            placePickerFragment.locationRepository = (GeocoderHelper) appComponent.geocoderHelperProvider.get();
            placePickerFragment.preferences = (PreferenceReader) appComponent.preferenceReaderProvider.get();
            placePickerFragment.analytics = (PlacesSynchronizer) appComponent.placesSynchronizerProvider.get();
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
        // Views inflated through this inflater get a HiltContextWrapper tied to this dialog.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                // Checked again under componentLock so that concurrent callers end up sharing one
                // manager.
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
        // Passes on the first attach, or when the wrapper's activity is the same one now being
        // attached.
        ViewFinder.check(hiltContextWrapper == null || ComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
    }
}
