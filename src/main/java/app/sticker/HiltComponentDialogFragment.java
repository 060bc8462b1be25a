package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.media.DataAccessObject;
import app.di.HiltEntryPoint;
import app.holder.ResourceHolder;
import app.location.LocationMonitor;

/**
 * Hilt plumbing for TimeSpaceEditDialogFragment only: injectDialog casts this to that class.
 */
public abstract class HiltComponentDialogFragment extends BaseDialogFragment implements cj.c_2 {

    public aj.i_2 hiltContextWrapper;
    public boolean disableContextWrapping;
    public volatile aj.g_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    @Override
    public final Object u() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new aj.g_2(this);
                }
            }
        }
        return this.componentManager.u();
    }

    public final void initContextWrapper() {
        // Built once. Later calls keep the first wrapper and flag even if the base context has
        // changed.
        if (this.hiltContextWrapper == null) {
            this.hiltContextWrapper = new aj.i_2(super.getContext(), this);
            this.disableContextWrapping = da.b_2.A0(super.getContext());
        }
    }

    public final void injectDialog() {
        // injected is set before the lookups, so a lookup that throws is not retried on a later
        // attach.
        if (this.injected) return;
        this.injected = true;
        // The object from u() must implement both ComponentHolder and HiltEntryPoint.
        ComponentHolder holder = (ComponentHolder) u();
        TimeSpaceEditDialogFragment dialogFragment = (TimeSpaceEditDialogFragment) this;
        HiltEntryPoint entryPoint = (HiltEntryPoint) holder;
        dialogFragment.preferences = (LocationMonitor) entryPoint.singletonComponent.locationMonitorProvider.get();
        // A new ResourceHolder is built here around the provided DAO, so each dialog instance gets
        // its own.
        dialogFragment.userLocationRepository = new ResourceHolder((DataAccessObject) entryPoint.singletonComponent.dataAccessObjectProvider.get());
    }

    public HiltComponentDialogFragment() {
        // The lock is final and created here, so u() always has it to synchronize on.
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return da.b_2.j0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        aj.i_2 holder = this.hiltContextWrapper;
        // Holds on first attach, or when aj.g_2.b of the existing wrapper is this same activity.
        u.c_2.i(holder == null || aj.g_2.b(this.hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectDialog();
    }

    @Override
    public final void onAttach(Context context) {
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
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        // Wraps a clone, so the inflater returned by super is left unchanged.
        return localInflater.cloneInContext(new aj.i_2(localInflater, this));
    }
}
