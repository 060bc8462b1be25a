package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.HiltEntryPoint;
import app.filters.PreferenceReader;

/**
 * Hilt plumbing for StickerContentEditorDialog only: injectFragment casts this to that class, so
 * any other subclass fails there.
 */
public abstract class HiltComponentFragment extends BaseFullscreenDialog implements cj.c_2 {
    public aj.i_2 hiltContextWrapper;
    public boolean disableContextWrapping;
    public volatile aj.g_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    @Override
    public final Object u() {
        if (componentManager == null) {
            Object lock;
            synchronized (lock = componentLock) {
                if (componentManager == null) {
                    componentManager = new aj.g_2(this);
                }
            }
        }
        return componentManager.u();
    }

    public final void initContextWrapper() {
        // Built once. Later calls keep the first wrapper and flag even if the base context has
        // changed.
        if (hiltContextWrapper == null) {
            hiltContextWrapper = new aj.i_2(super.getContext(), this);
            disableContextWrapping = da.b_2.A0(super.getContext());
        }
    }

    public final void injectFragment() {
        // injected is set before the lookups, so a lookup that throws is not retried on a later
        // attach.
        if (injected) return;
        injected = true;
        StickerContentEditorInjector injector = (StickerContentEditorInjector) u();
        StickerContentEditorDialog fragment = (StickerContentEditorDialog) this;
        HiltEntryPoint entryPoint = (HiltEntryPoint) injector;
        fragment.settings = (PreferenceReader) entryPoint.singletonComponent.preferenceReaderProvider.get();
    }

    public HiltComponentFragment() {
        // The lock is final and created here, so u() always has it to synchronize on.
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return da.b_2.j0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        aj.i_2 wrapper = hiltContextWrapper;
        // Holds on first attach, or when aj.g_2.b of the existing wrapper is this same activity.
        u.c_2.i(wrapper == null || aj.g_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Before first attach the flag is still false, so this returns null. After detach the old
        // wrapper comes back only if disableContextWrapping was set.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        initContextWrapper();
        return hiltContextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps a clone, so the inflater returned by super is left unchanged.
        return inflater.cloneInContext(new aj.i_2(inflater, this));
    }
}
