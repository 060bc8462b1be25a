/*
 * Base for a fullscreen dialog that creates its dependency component on demand and routes context
 * and inflater through a wrapper bound to this fragment. Attaching runs initContextWrapper and
 * then injectFragment. injectFragment reads the component through generatedComponent and fills
 * pickerCallback from typefaceCacheProvider. The cast there requires the concrete instance to be a
 * StickerStyleEditorDialog. The component is created once under componentLock and shared by all
 * later calls.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.HiltEntryPoint;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import hilt.support.Dispatcher2;
import util.ViewFinder;
import app.fonts.TypefaceCache;

public abstract class HiltComponentFragmentAlt extends BaseFullscreenDialog implements ComponentHolder {
    public HiltContextWrapper hiltContextWrapper;
    public boolean disableContextWrapping;
    /**
     * Volatile, so the unlocked first read in generatedComponent never sees a partly built
     * manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        // The outer check keeps later calls lock-free, and the inner check under componentLock
        // keeps concurrent first calls from creating a second manager.
        if (componentManager == null) {
            Object lock;
            synchronized (lock = componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        // Wrapper and disableContextWrapping are fixed from the first attach's base context and
        // are not recomputed afterwards.
        if (hiltContextWrapper == null) {
            hiltContextWrapper = new HiltContextWrapper(super.getContext(), this);
            disableContextWrapping = Dispatcher2.requiresWrap(super.getContext());
        }
    }

    public final void injectFragment() {
        // Guard against a second injection, since each onAttach overload calls this method.
        if (injected) return;
        injected = true;
        Object injector = generatedComponent();
        StickerStyleEditorDialog fragment = (StickerStyleEditorDialog) this;
        HiltEntryPoint entryPoint = (HiltEntryPoint) injector;
        // pickerCallback is filled from the typeface cache provider of the component.
        fragment.pickerCallback = entryPoint.component.typefaceCacheProvider.get();
    }

    public HiltComponentFragmentAlt() {
        // The lock is final and created here, so generatedComponent() always has it to synchronize on.
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper wrapper = hiltContextWrapper;
        // Holds on first attach, or when the existing wrapper unwraps to is this same activity.
        ViewFinder.checkState(wrapper == null || ComponentManager.unwrapActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final Context getContext() {
        // Detached with the flag false gives null; in every other case it hands out the single
        // stored wrapper.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        initContextWrapper();
        return hiltContextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone carries the wrapper, so inflated views look things up through this fragment.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }
}
