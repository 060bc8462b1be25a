/*
 * Base of a dialog fragment that creates its dependency component lazily and wraps its context
 * around this fragment. Each attach first builds the context wrapper, then injects three
 * collaborators into TextEditorDialog; the injected flag makes later attaches skip injection.
 * getContext and onGetLayoutInflater hand out wrappers instead of the raw context.
 */
package ixnolia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.HiltEntryPoint;
import app.filters.SessionStore;
import app.sticker.BaseDialogFragment;
import app.sticker.ComponentHolder;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import hilt.support.Dispatcher2;
import util.ViewFinder;
import app.holder.ResourceHolder;
import app.location.LocationMonitor;

/**
 * Hilt plumbing for TextEditorDialog only: injectDialog casts this to that class.
 */
public abstract class MediaType extends BaseDialogFragment implements ComponentHolder {

    /**
     * Created once around the base context on first attach and returned by getContext from then
     * on.
     */
    public HiltContextWrapper hiltContextWrapper;
    /**
     * Read from the base context together with the wrapper; when true, getContext keeps returning
     * the wrapper after the base context is gone.
     */
    public boolean disableContextWrapping;
    /**
     * Volatile so the unlocked first null check in generatedComponent sees a fully built manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists; the inner one keeps two threads
        // that both saw null from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        // Built once. Later calls keep the first wrapper and flag even if the base context has
        // changed.
        if (this.hiltContextWrapper == null) {
            this.hiltContextWrapper = new HiltContextWrapper(super.getContext(), this);
            this.disableContextWrapping = Dispatcher2.requiresWrap(super.getContext());
        }
    }

    public final void injectDialog() {
        // injected is set before the lookups, so a lookup that throws is not retried on a later
        // attach.
        if (this.injected) return;
        this.injected = true;
        // The fragment's component is a HiltEntryPoint.
        HiltEntryPoint entryPoint = (HiltEntryPoint) generatedComponent();
        TextEditorDialog dialog = (TextEditorDialog) this;
        dialog.setHelper(entryPoint.component.locationMonitorProvider.get());
        // A new ResourceHolder is built here around the provided DAO, so each dialog instance gets
        // its own.
        dialog.setSecondHelper(new ResourceHolder(entryPoint.component.userLocationDao.get()));
        // The provider's value is cast to SessionStore, so a provider of another type fails here
        // with ClassCastException during attach.
        dialog.setSessionStore((SessionStore) entryPoint.component.sessionStoreProvider.get());
    }

    public MediaType() {
        // The lock is final and created here, so generatedComponent() always has it to synchronize on.
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Every ViewModel factory this fragment hands out passes through Dispatcher2.wrapFactory
        // around the default one.
        return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper holder = this.hiltContextWrapper;
        // Holds on first attach, or when the existing wrapper unwraps to is this same activity.
        ViewFinder.checkState(holder == null || ComponentManager.unwrapActivity(this.hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectDialog();
    }

    @Override
    public final void onAttach(Context context) {
        // This overload skips the retained-fragment check of the Activity overload; both build the
        // wrapper before injecting.
        super.onAttach(context);
        initContextWrapper();
        injectDialog();
    }

    @Override
    public final Context getContext() {
        // Before first attach the flag is still false, so this returns null. After detach the old
        // wrapper comes back only if disableContextWrapping was set.
        if (super.getContext() == null && !this.disableContextWrapping) {
            return null;
        }
        initContextWrapper();
        return this.hiltContextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Unlike getContext, each call builds a new wrapper around the inflater;
        // hiltContextWrapper is not reused.
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        // Wraps a clone, so the inflater returned by super is left unchanged.
        return localInflater.cloneInContext(new HiltContextWrapper(localInflater, this));
    }
}
