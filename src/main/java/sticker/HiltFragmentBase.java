/*
 * Base fragment that lazily builds a Hilt component and exposes it through a wrapped context.
 * Attaching creates a HiltContextWrapper around the host context, then injects once by pulling
 * RemoteConfig from the component into the fragment. getContext, the layout inflater and the
 * default ViewModel factory all hand out versions wrapped with this fragment.
 */
package sticker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import util.ViewFinder;
import app.sticker.ComponentHolder;
import app.tracking.RemoteConfig;
import app.di.HiltEntryPoint;
import app.navigation.BackStackFragment;
import hilt.support.Dispatcher2;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;

/**
 * HiltFragmentBase - Base Hilt fragment with component management
 */
public abstract class HiltFragmentBase extends BackStackFragment implements ComponentHolder {
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public HiltContextWrapper componentContext;
    public boolean contextCreated;

    @Override
    public final Context getContext() {
        // Before attach the superclass context is null. Unless a wrapper was already marked as
        // created, this returns null instead of building one.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    public final void ensureContext() {
        if (componentContext == null) {
            componentContext = new HiltContextWrapper(super.getContext(), this);
            // contextCreated stores the Dispatcher2.hasBaseContext result. When it is true,
            // getContext keeps returning the existing wrapper after the superclass context goes
            // null.
            contextCreated = Dispatcher2.hasBaseContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching to an Activity other than the one the existing wrapper unwraps to fails this
        // check, because the wrapper and injected fields belong to the first host.
        ViewFinder.checkState(
                componentContext == null
                        || ComponentManager.unwrapActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    public final void injectOnce() {
        // Both onAttach overloads, and repeated attaches, share this flag, so injection runs once
        // per instance.
        if (!injected) {
            injected = true;
            // The instance must be an AddTemplateFragment for the field assignment below, since
            // the cast fails otherwise.
            HiltEntryPoint listener = (HiltEntryPoint) generatedComponent();

            ((AddTemplateFragment) this).remoteConfig =
                    (RemoteConfig) listener.appComponent.remoteConfigProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(new HiltContextWrapper(baseInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the lock keeps concurrent callers from creating two.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }
}
