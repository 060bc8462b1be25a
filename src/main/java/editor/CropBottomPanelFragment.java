/*
 * Crop step of the editor's bottom panel: a back-stack fragment with apply and cancel buttons.
 * onAttach wraps the context, checks the component once and registers the fragment's tag with the
 * back-stack manager; onActivityCreated then installs a BackPressDispatcher. onCreateView inflates
 * the layout and stores both buttons in binding, onViewCreated attaches the two prebuilt
 * listeners, and onDestroyView drops binding. The component holder is created lazily and shared
 * across threads through generatedComponent.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import app.session2.FragmentTemplateBinding;
import util.ViewFinder;
import app.sticker.ComponentHolder;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import mobi.cylerix.gpstimecamera.R;
import app.navigation.BackStackFragment;
import hilt.support.Dispatcher2;

public class CropBottomPanelFragment extends BackStackFragment implements ComponentHolder {
    public HiltContextWrapper componentManager;

    public boolean hasActivityContext;

    /**
     * Volatile so a thread that reads it as non-null also sees the fully constructed holder.
     */
    public volatile ComponentManager generatedComponentHolder;

    public ImageView apply;

    public FragmentTemplateBinding binding;

    /**
     * Monitor for the double-checked creation in generatedComponent; final so every thread locks
     * the same object.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Both listeners share one class, told apart by the second argument: 0 is wired to cancel and
     * 1 to apply in onViewCreated.
     */
    public final ConfirmCancelClickListener cancelClickListener = new ConfirmCancelClickListener(this, 0);

    public final ConfirmCancelClickListener applyClickListener = new ConfirmCancelClickListener(this, 1);

    public final void initComponentManager() {
        if (componentManager == null) {
            componentManager = new HiltContextWrapper(super.getContext(), this);
            hasActivityContext = Dispatcher2.requiresWrap(super.getContext());
        }
    }

    // Null only while detached and no wrapped context has been captured.
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasActivityContext) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Installed once the activity exists, so back presses go through BackPressDispatcher from
        // then on.
        putPopBackStackHandler(new BackPressDispatcher(this, 0));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injected) {
            injected = true;
            // The component only has to be the crop panel injector; there are no members to inject.
            ((CropBottomPanelInjector) generatedComponent()).getClass();
        }
        // Runs on every Context attach, not just the first; the Activity overload does not
        // register the tag.
        getBackStackPressedManager().register(getTag());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragment_editor_bottom_panel_crop, container, false);
        // Tracks which view is being looked up so the exception names the first one missing; for
        // example, if apply is found but cancel is not, the message names cancel_button.
        int missingId = R.id.apply_button;
        ImageView applyButton = (ImageView) ViewFinder.findChildViewById(R.id.apply_button, myFragmentView);
        if (applyButton != null) {
            missingId = R.id.cancel_button;
            ImageView cancelButton = (ImageView) ViewFinder.findChildViewById(R.id.cancel_button, myFragmentView);
            if (cancelButton != null) {
                LinearLayout root = (LinearLayout) myFragmentView;
                // apply is stored as firstView and cancel as secondView; onViewCreated reads them
                // back in that order.
                binding = new FragmentTemplateBinding(11, root, applyButton, cancelButton);
                return root;
            }
        }
        String resourceName = myFragmentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so no view references outlive the view; reading binding after this throws
        // NullPointerException.
        binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Depends on onCreateView having set binding earlier in the same view lifecycle.
        View cancel = (ImageView) binding.secondView;
        apply = (ImageView) binding.firstView;

        cancel.setOnClickListener(cancelClickListener);
        apply.setOnClickListener(applyClickListener);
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
        // Every call delegates to the one holder, so all callers reach the same ComponentManager.
        return generatedComponentHolder.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach or when the wrapper still unwraps to this activity; otherwise
        // fails with the message below.
        ViewFinder.checkState(
                componentManager == null
                        || ComponentManager.unwrapActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initComponentManager();
        // Shares the injected flag with the Context overload, so the component check runs once
        // when both overloads fire.
        if (!injected) {
            injected = true;
            ((CropBottomPanelInjector) generatedComponent()).getClass();
        }
    }
}
