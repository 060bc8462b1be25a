/*
 * Fragment that shows a horizontal strip of five aspect ratios with apply and cancel buttons, and
 * wires itself into Hilt through a wrapped context and a lazily built component. The lifecycle
 * order matters: onAttach builds the context wrapper and fetches the component once, onCreate
 * reads the default ratio from the arguments, onCreateView binds the views, onViewCreated sets up
 * the list and the button listeners, and onActivityCreated fills the adapter. Taps on list items
 * go out as ItemHolder events from AspectRatioViewHolder. Taps on the buttons go to
 * FragmentClickListener, which pops the back stack.
 */
package aspectratio;

import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.gpstimecamera.R;

import app.editor.PickerAdapter;

import editor.BackPressDispatcher;

import app.navigation.BackStackFragment;

import app.sticker.ComponentHolder;

import ratio.AspectRatio;

import hilt.support.Dispatcher2;


import util.ViewFinder;

import databinding.FilterPanelBinding;

public class AspectRatioSelectorFragment extends BackStackFragment implements ComponentHolder {
    /**
     * Volatile so that the unlocked first check in generatedComponent sees a fully built manager.
     */
    public volatile ComponentManager componentManager;
    public RecyclerView recyclerView;
    /**
     * Read from the arguments in onCreate; it is null when the bundle has no
     * "default_aspect_ratio" entry.
     */
    public AspectRatio selectedRatio;
    public HiltContextWrapper contextWrapper;
    public final Object lock = new Object();
    /**
     * Set when the wrapper is built, so getContext keeps returning the wrapper after
     * super.getContext() becomes null.
     */
    public boolean contextInjected;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public FilterPanelBinding binding;
    /**
     * Shared by both onAttach overloads, so the component lookup runs only once per instance.
     */
    public boolean injected = false;
    /**
     * Mode 1 pops the back stack and posts FragmentClosedEvent; mode 0 pops it and posts
     * RatioSelectedEvent with selectedRatio.
     */
    public final FragmentClickListener applyClickListener = new FragmentClickListener(this, 1);
    public final FragmentClickListener cancelClickListener = new FragmentClickListener(this, 0);

    /**
     * Builds the wrapper only once; later calls do nothing, even if the base context has changed.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new HiltContextWrapper(context, this);
            contextInjected = Dispatcher2.hasBaseContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        HiltContextWrapper contextWrapper = null;
        // Before attach, with no injected base context, this returns null, as the plain Fragment
        // would.
        if (super.getContext() != null || contextInjected) {
            ensureContextWrapper();
            contextWrapper = this.contextWrapper;
        }
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // Assumes onViewCreated has already set recyclerView; otherwise setAdapter below throws
        // NullPointerException.
        super.onActivityCreated(bundle);
        PickerAdapter adapter = new PickerAdapter();
        ArrayList aspectRatios = new ArrayList();

        // Each value is width over height, for example 9/16 = 0.5625. Portrait entries reuse the
        // landscape icon with a rotation of 90.
        aspectRatios.add(new AspectRatioItem(R.drawable.ic_ratio_16_9, 90, new AspectRatio("9:16", 0.5625f)));
        aspectRatios.add(new AspectRatioItem(R.drawable.ic_ratio_4_3, 90, new AspectRatio("3:4", 0.75f)));
        aspectRatios.add(new AspectRatioItem(R.drawable.ic_ratio_1_1, 0, new AspectRatio("1:1", 1.0f)));
        aspectRatios.add(new AspectRatioItem(R.drawable.ic_ratio_4_3, 0, new AspectRatio("4:3", 1.3333334f)));
        aspectRatios.add(new AspectRatioItem(R.drawable.ic_ratio_16_9, 0, new AspectRatio("16:9", 1.7777778f)));

        // Replaces the adapter's item list so that it holds exactly these five entries, in
        // portrait-to-landscape order.
        List items = adapter.getItems();
        items.clear();
        items.addAll(aspectRatios);
        recyclerView.setAdapter(adapter);
        putPopBackStackHandler(new BackPressDispatcher(this, 3));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((dagger.hilt.android.components.FragmentComponent) generatedComponent()).getClass();
        }
        // Registers this fragment's tag with the back stack manager on every attach, not only the
        // first one.
        getBackStackPressedManager().register(getTag());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() must not be null here, or this line throws NullPointerException.
        this.selectedRatio = (AspectRatio) getArguments().getSerializable("default_aspect_ratio");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_aspect_ratio_selector, container, false);
        // The variable i always holds the ID being looked up, so the exception names the first
        // view that is missing, for example cancel_button when only that view is absent.
        int i = R.id.apply_button;
        ImageView applyButton = (ImageView) ViewFinder.findChildViewById(R.id.apply_button, inflate);
        if (applyButton != null) {
            i = R.id.cancel_button;
            ImageView cancelButton = (ImageView) ViewFinder.findChildViewById(R.id.cancel_button, inflate);
            if (cancelButton != null) {
                i = R.id.recycler_view;
                RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, inflate);
                if (recycler != null) {
                    this.binding = new FilterPanelBinding((LinearLayout) inflate, applyButton, cancelButton, recycler, 0);
                    return inflate;
                }
            }
        }
        String nameStr = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        throw new NullPointerException(nameStr);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so that the destroyed view hierarchy is no longer referenced.
        this.binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get the Hilt wrapper as their context.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        recyclerView = binding.recyclerView;
        // setHasFixedSize lets RecyclerView skip relayout when only the item contents change.
        recyclerView.setHasFixedSize(true);
        RecyclerView recycler = this.recyclerView;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the list is not reversed.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        binding.applyButton.setOnClickListener(this.applyClickListener);
        binding.cancelButton.setOnClickListener(this.cancelClickListener);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // creating a manager.
        if (componentManager == null) {
            Object obj = lock;
            synchronized (obj) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper context = contextWrapper;
        // A wrapper that already exists must belong to this same activity; a retained fragment
        // that is attached to a new activity fails this check.
        ViewFinder.checkState(context == null || ComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((dagger.hilt.android.components.FragmentComponent) generatedComponent()).getClass();
        }
    }
}
