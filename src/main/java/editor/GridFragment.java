/*
 * Shows particle tools in a grid and pops itself off the back stack when the DONE tool is picked.
 * onViewCreated builds the list and its layout manager, then onActivityCreated fills it from
 * pendingItems' list, optionally without the background tool. onStart hooks the adapter to that
 * helper and registers with the event bus, and onStop undoes both in reverse. Context, inflater
 * and view model factory go through a Hilt context wrapper made lazily and a component manager
 * created once under a lock.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.BackgroundAdapter;
import app.model2.ModelEvent;
import app.navigation.BackStackFragment;
import app.util.AppHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.sticker.ComponentHolder;
import databinding.FragmentParticleBinding;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import selection.ItemSelectedEvent;
import hilt.support.Dispatcher2;
import tools.ParticleItem;
import tools.ToolType;
import util.ViewFinder;

import java.util.Iterator;
import java.util.List;

public class GridFragment extends BackStackFragment implements ComponentHolder {
   /**
    * Guards the one-time creation of componentManager in generatedComponent.
    */
   public final Object componentLock = new Object();
   public static final int INITIAL_FLAG;
   public HiltContextWrapper hiltContext;
   /**
    * Set from Dispatcher2.requiresWrap when the wrapper is made, and lets getContext return the
    * wrapper even when the base context is null.
    */
   public boolean contextReady;
   public FragmentParticleBinding binding;
   public final AppHelper pendingItems = new AppHelper(14);
   public RecyclerView recyclerView;
   public BackgroundAdapter adapter;
   /**
    * Limits injection to one run, even when both onAttach overloads run for one attach.
    */
   public boolean injected = false;
   /**
    * Volatile so the unlocked first check in generatedComponent sees a fully built manager.
    */
   public volatile ComponentManager componentManager;
   static {
      INITIAL_FLAG = 0;
   }

   /**
    * Builds the wrapper only once, from the base context at that moment, and later calls keep that
    * first wrapper.
    */
   public final void ensureContext() {
      if (this.hiltContext == null) {
         this.hiltContext = new HiltContextWrapper(super.getContext(), this);
         this.contextReady = Dispatcher2.requiresWrap(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      Context context;
      // With no base context and no wrap requirement there is nothing to wrap, so null is
      // returned, as with a plain fragment.
      if (super.getContext() == null && !this.contextReady) {
         context = null;
      } else {
         this.ensureContext();
         Context hilt = this.hiltContext;
         context = hilt;
      }
      return context;
   }

   @Override
   public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      // The helper's list is used directly, so removals below change pendingItems.extra itself.
      List<ParticleItem> items = (List)this.pendingItems.extra;
      // A missing arguments bundle or missing key keeps the background tool, because the key
      // defaults to true.
      if (this.getArguments() != null && !this.getArguments().getBoolean("includeBgToolOnStart", true)) {
         // Drops only the first background tool from the list.
         Iterator iterator = items.iterator();
         while(iterator.hasNext()) {
            ParticleItem item = (ParticleItem)iterator.next();
            if (item.toolType == ToolType.BACKGROUND) {
               iterator.remove();
               break;
            }
         }
      }

      // Relies on onViewCreated having set recyclerView; the fragment lifecycle runs it before
      // onActivityCreated.
      this.adapter = new BackgroundAdapter(items);
      this.recyclerView.setAdapter(this.adapter);
      this.putPopBackStackHandler(new BackPressDispatcher(this, 1));
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContext();
      if (!this.injected) {
         this.injected = true;
         // Fetching the component forces its creation; the result is only cast and null-checked
         // through getClass.
         FragmentComponentMarker marker = (FragmentComponentMarker)this.generatedComponent();
         marker.getClass();
      }
      // Registers this fragment's tag with the back-press manager on every attach.
      this.getBackStackPressedManager().register(this.getTag());
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = FragmentParticleBinding.inflate(inflater, container, false);
      androidx.fragment.app.FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // Back pops this grid, as BackPressDispatcher's kind 1 does.
         activity.getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
               new BackPressDispatcher(GridFragment.this, 1).onBackPressed();
            }
         });
      }

      return (FrameLayout)this.binding.getRoot();
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   @Subscribe
   public void onEvent(ModelEvent event) {
      AppHelper helper = this.pendingItems;
      ToolType type = ToolType.BACKGROUND;
      Iterator iterator = ((List)helper.extra).iterator();
      while(iterator.hasNext() && ((ParticleItem)iterator.next()).toolType != type) {
      }
      throw null;
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning with a wrapper gives every view inflated through this inflater the Hilt context.
      return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Must pair with the unregister in onStop, because EventBus rejects a second register of the
      // same subscriber.
      EventBus.getDefault().register(this);
      // The adapter already exists here because onActivityCreated runs before onStart.
      this.pendingItems.addListener(this.adapter);
   }

   @Override
   public final void onStop() {
      // Detaches in the reverse order of onStart, before the superclass stops.
      this.pendingItems.removeListener(this.adapter);
      EventBus.getDefault().unregister(this);
      super.onStop();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      float spaceSize = (float)this.requireContext().getResources().getDisplayMetrics().widthPixels;
      // 80 dp in pixels, since unit 1 is density-independent pixels.
      float buttonSize = TypedValue.applyDimension(1, 80.0F, this.requireContext().getResources().getDisplayMetrics());
      FragmentParticleBinding particleBinding = this.binding;
      RecyclerView list = (RecyclerView)particleBinding.recyclerView;
      this.recyclerView = list;
      this.requireContext();
      // Column count is screen width over button width, rounded down. A 1080 px screen at density
      // 3 gives 1080 / 240 = 4.5, so 4 columns. A screen narrower than 80 dp gives 0, which
      // GridLayoutManager rejects.
      GridLayoutManager layoutManager = new GridLayoutManager(this.requireContext(), (int)(spaceSize / buttonSize));
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setHasFixedSize(true);
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the lock is taken only while no manager exists, and the second
      // check keeps two threads from each making one.
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean condition;
      // Passes when no wrapper exists yet or when the wrapper unwraps to this same activity, so
      // attaching to a different activity fails the check.
      if (this.hiltContext == null || ComponentManager.unwrapActivity(this.hiltContext) == activity) {
         condition = true;
      } else {
         condition = false;
      }

      ViewFinder.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      if (!this.injected) {
         this.injected = true;
         FragmentComponentMarker marker = (FragmentComponentMarker)this.generatedComponent();
         marker.getClass();
      }
   }

   @Subscribe
   public void onEvent(ItemSelectedEvent event) {
      ParticleItem item = event.item;
      ToolType type = ToolType.DONE;
      // Only the DONE tool closes the grid; other selections are ignored here.
      if (item.toolType == type) {
         this.getParentFragmentManager().popBackStack();
      }
   }
}
