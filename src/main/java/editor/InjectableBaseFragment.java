/*
 * Base for the camera top panel: a back-stack fragment that wraps its context, owns a lazily made
 * component holder and takes its remote config from the application component. Either onAttach
 * overload creates the HiltContextWrapper and then calls injectMembers, which runs only once.
 * generatedComponent builds one ComponentManager under double-checked locking, and injectMembers
 * casts its result to CameraTopPanelInjector and HiltEntryPoint. The cast of this to
 * CameraTopPanelFragment makes that the only subclass injection accepts.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import util.ViewFinder;
import app.sticker.ComponentHolder;
import app.tracking.RemoteConfig;
import app.di.HiltEntryPoint;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import app.navigation.BackStackFragment;
import hilt.support.Dispatcher2;

public abstract class InjectableBaseFragment extends BackStackFragment implements ComponentHolder {
    public HiltContextWrapper componentManager;

    public boolean hasActivityContext;

    /**
     * Volatile so a thread that reads it as non-null also sees the fully built holder.
     */
    public volatile ComponentManager generatedComponentHolder;

    /**
     * Final lock shared by every thread that creates the holder.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    public final void initComponentManager() {
        if (componentManager == null) {
            componentManager = new HiltContextWrapper(super.getContext(), this);
            hasActivityContext = Dispatcher2.requiresWrap(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only when detached and requiresWrap was false; otherwise the wrapper.
        if (super.getContext() == null && !hasActivityContext) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Every default ViewModel factory request passes through Dispatcher2.wrapFactory
        // with this fragment.
        return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the camera top panel's remote config once, straight from the application component.
     */
    public final void injectMembers() {
        if (!injected) {
            // Set first, so a throwing provider is not retried on a later attach.
            injected = true;
            CameraTopPanelInjector injector = (CameraTopPanelInjector)generatedComponent();
            CameraTopPanelFragment fragment = (CameraTopPanelFragment)this;
            HiltEntryPoint entryPoint = (HiltEntryPoint)injector;
            fragment.remoteConfig = (RemoteConfig) entryPoint.appComponent.remoteConfigProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Unlike the crop panel, no tag is registered with the back-stack manager here.
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper per call, so inflated views get a context bound to this fragment.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    // Creates the component manager once, guarded by double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (generatedComponentHolder == null) {
            synchronized (componentLock) {
                if (generatedComponentHolder == null) {
                    generatedComponentHolder = new ComponentManager(this);
                }
            }
        }
        return generatedComponentHolder.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach or a repeat attach to the same activity; any other activity fails
        // the check.
        ViewFinder.checkState(
                componentManager == null
                        || ComponentManager.unwrapActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initComponentManager();
        injectMembers();
    }
}
