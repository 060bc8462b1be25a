/*
 * Shows a horizontal list of background styles (None, Radial, Solid) above apply and cancel
 * buttons, and both buttons post to EventBus. The default_background argument is read in onCreate,
 * and onCreateView binds the layout. onViewCreated then sets up the RecyclerView and button
 * listeners, and onActivityCreated fills the adapter, which relies on recyclerView having been
 * assigned earlier. Hilt support is wired by hand: a lazily created HiltContextWrapper serves as
 * both the fragment's context and its inflater context, and a double-checked ComponentManager
 * supplies the component during attach. EventBus registration lasts from onStart to onStop.
 */
package app.background;

import app.di.HiltEntryPoint;
import app.sticker.ComponentHolder;
import mobi.cylerix.gpstimecamera.databinding.FragmentBackgroundSelectorBinding;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import hilt.support.Dispatcher2;
import util.ViewFinder;

import app.compass.StrokeStyle;
import app.navigation.BackStackFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import editor.BackPressDispatcher;
import events.SelectorEvent;
import presets.StylePresets;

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


public class BackgroundSelectorFragment extends BackStackFragment implements ComponentHolder {
    public FragmentBackgroundSelectorBinding binding;
    /**
     * Read from the arguments in onCreate and posted unchanged in a BackgroundSelectedEvent when
     * the apply listener fires.
     */
    public StrokeStyle defaultBackground;
    public RecyclerView recyclerView;
    /**
     * Both listeners are built once in the constructor, with actions 0 and 1, and are reused each
     * time the view is created.
     */
    public final ClickListener applyClickListener;
    public final ClickListener cancelClickListener;

    public HiltContextWrapper componentContext;
    /**
     * Set from Dispatcher2.requiresWrap on the first initComponent call; when true, getContext
     * returns the wrapper even while the base context is null.
     */
    public boolean contextInjected;
    /**
     * volatile so that the double-checked creation in generatedComponent() publishes a fully built manager to other
     * threads.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock;
    /**
     * Lets component injection run once, although both onAttach overloads attempt it.
     */
    public boolean injected;

    public BackgroundSelectorFragment() {
        this.componentLock = new Object();
        this.injected = false;
        this.applyClickListener = new ClickListener(this, 0);
        this.cancelClickListener = new ClickListener(this, 1);
    }

    /**
     * Creates the wrapper at most once, because later calls find componentContext already set; the
     * wrapper therefore keeps the first base context it saw.
     */
    public final void initComponent() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new HiltContextWrapper(context, this);
            this.contextInjected = Dispatcher2.requiresWrap(super.getContext());
        }
    }
    @Override
    public final Context getContext() {
            HiltContextWrapper hiltContextWrapper;
            // Before attach the base context is null and, unless contextInjected is set, null is
            // returned instead of a wrapper around a null context.
            if (super.getContext() != null || this.contextInjected) {
                this.initComponent();
                hiltContextWrapper = this.componentContext;
            } else {
                hiltContextWrapper = null;
            }
        return hiltContextWrapper;
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models obtained through the default factory get Dispatcher2's wrapping of the
        // factory the superclass supplies.
        return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The no-argument constructor gives mode 0, the background-row adapter.
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter();
        ArrayList list = new ArrayList();
        // The list shows items in the order they are added: None, Radial, Solid.
        list.add(new BackgroundItem(StylePresets.byName("none"), "None"));
        BackgroundItem item = new BackgroundItem(StylePresets.byName("radial"), "Radial");
        // The radial entry's copied preset is replaced by a fresh StrokeStyle with two gradient
        // colors and shapeType 2; its source field still refers to the radial preset.
        StrokeStyle schema = new StrokeStyle();
        schema.gradientColors = new int[]{0x40000000, 0};
        schema.shapeType = 2;
        item.schema = schema;
        list.add(item);
        list.add(new BackgroundItem(StylePresets.byName("solid"), "Solid"));
        List items = backgroundAdapter.items;
        // Items are replaced in place in the adapter's own list before the adapter is attached, so
        // no change notification is needed.
        items.clear();
        items.addAll(list);
        // recyclerView was assigned in onViewCreated, which runs before this callback; without
        // that assignment this line would throw a NullPointerException.
        this.recyclerView.setAdapter(backgroundAdapter);
        this.putPopBackStackHandler(new BackPressDispatcher(this, 4));
        return;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponent();
        if (!this.injected) {
            this.injected = true;
            HiltEntryPoint generatedInjector = (HiltEntryPoint) this.generatedComponent();
        }
        // Registers this fragment's tag with the back-stack pressed manager on every attach.
        this.getBackStackPressedManager().register(this.getTag());
        return;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; if the default_background key is missing, null is stored
        // and the apply button would later post that null.
        this.defaultBackground = (StrokeStyle) this.getArguments().getSerializable("default_background");
        return;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_background_selector, container, false);
        // i always holds the id being looked up, so a failed lookup names that view; for example,
        // a layout lacking the cancel button fails with the resource name of R.id.cancel_button.
        int i = R.id.apply_button;
        ImageView imageView = (ImageView)ViewFinder.findChildViewById(R.id.apply_button, inflate);
        if (imageView != null) {
            i = R.id.cancel_button;
            ImageView imageView2 = (ImageView)ViewFinder.findChildViewById(R.id.cancel_button, inflate);
            if (imageView2 != null) {
                i = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView)ViewFinder.findChildViewById(R.id.recycler_view, inflate);
                if (recyclerView != null) {
                    // The layout's root must be a LinearLayout; binding holds the root and the
                    // three required children.
                    LinearLayout linearLayout = (LinearLayout)inflate;
                    this.binding = new FragmentBackgroundSelectorBinding(linearLayout, imageView, imageView2, recyclerView);
                    return linearLayout;
                }
            }
        }
        String v = "Missing required view with ID: ";
        v += inflate.getResources().getResourceName(i);
        throw new NullPointerException(v);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing binding drops the destroyed views, and binding must not be read again until
        // onCreateView runs.
        this.binding = null;
    }
    @Subscribe
    public void onEvent(SelectorEvent event) {
        throw null;
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get the HiltContextWrapper as their context.
        return cloneInContext.cloneInContext(new HiltContextWrapper(cloneInContext, this));
    }
    @Override
    public final void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means @Subscribe methods get events only
        // while the fragment is started.
        EventBus.getDefault().register(this);
        return;
    }
    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        return;
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView)this.binding.recyclerView;
        this.recyclerView = recyclerView;
        // Tells RecyclerView that item changes do not alter its own size, so it can skip relayout
        // of the list view itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView2 = this.recyclerView;
        Context context = this.getContext();
        // Orientation 0 with no reversal gives a horizontal list, and context is the Hilt wrapper
        // returned by the getContext override.
        recyclerView2.setLayoutManager(new LinearLayoutManager(context, 0, false));
        ImageView applyButton = (ImageView)this.binding.applyButton;
        ClickListener applyClickListener = this.applyClickListener;
        applyButton.setOnClickListener(applyClickListener);
        ImageView cancelButton = (ImageView)this.binding.cancelButton;
        ClickListener cancelClickListener = this.cancelClickListener;
        cancelButton.setOnClickListener(cancelClickListener);
        return;
    }

    @Override
    public final Object generatedComponent() {
        // The first null check skips the lock once the manager exists, and the second, under
        // componentLock, stops two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            Object o = this.componentLock;
            synchronized (o) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        ComponentManager componentManager = this.componentManager;
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = this.componentContext;
        boolean comparisonResult = true;
        // With no wrapper yet the check passes. Otherwise the activity the wrapper unwraps to must be this
        // same activity.
        int count2 = hiltContextWrapper == null ? 1 : 0;
        if(count2 == 0) {
            Object context2 = ComponentManager.unwrapActivity(hiltContextWrapper);
            comparisonResult = context2 == activity;
        }
        ViewFinder.checkState(comparisonResult, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // initComponent runs here too, so the wrapper exists whichever onAttach overload the
        // framework calls first.
        this.initComponent();
        if (!this.injected) {
            this.injected = true;
            HiltEntryPoint generatedInjector = (HiltEntryPoint) this.generatedComponent();
        }
        return;
    }
}
