/*
 * Back-stack fragment that, on attach, wraps its context for Hilt and injects an analytics
 * registry from the app component. onAttach with a Context passes a locale context from
 * StorageUtils to the superclass. getContext and the inflater hand out the Hilt wrapper, and the
 * component comes from a manager created once under a lock. injectFragment, getContext and both
 * onAttach overloads are not final, so subclasses can replace what gets injected.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.analytics.AnalyticsRegistry;
import app.di.AppComponent;
import app.di.HiltEntryPoint;
import app.navigation.BackStackFragment;
import app.sticker.ComponentHolder;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import media.StorageUtils;
import hilt.support.Dispatcher2;
import util.ViewFinder;

public class HiltFragment extends BackStackFragment implements ComponentHolder {
   public final Object componentLock = new Object();
   public boolean contextReady;
   /**
    * Filled by injectFragment from the app component's analytics provider.
    */
   public AnalyticsRegistry analytics;
   public HiltContextWrapper hiltContext;
   /**
    * Limits injection to one run across both onAttach overloads.
    */
   public boolean injected = false;
   public volatile ComponentManager componentManager;

   public final void ensureHiltContext() {
      if (this.hiltContext == null) {
         this.hiltContext = new HiltContextWrapper(super.getContext(), this);
         this.contextReady = Dispatcher2.requiresWrap(super.getContext());
      }
   }

   @Override
   public Context getContext() {
      if (super.getContext() == null && !this.contextReady) {
         return null;
      } else {
         this.ensureHiltContext();
         return this.hiltContext;
      }
   }

   @Override
   public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void injectFragment() {
      if (!this.injected) {
         this.injected = true;
         // The component must be both a HiltFragmentInjector and a HiltEntryPoint, or the casts
         // throw ClassCastException.
         HiltEntryPoint entryPoint = (HiltEntryPoint)(HiltFragmentInjector)this.generatedComponent();
         AppComponent component = entryPoint.component;
         this.analytics = (AnalyticsRegistry)component.analytics.get();
      }
   }

   @Override
   public void onAttach(Context context) {
      // The superclass receives a locale context that StorageUtils makes from the given one, not
      // the given context itself.
      super.onAttach(StorageUtils.createLocaleContext(context, null));
      this.ensureHiltContext();
      this.injectFragment();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking on the volatile field gives one manager per fragment.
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
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean condition;
      // Fails only if an existing wrapper unwraps to an activity other than this one.
      if (this.hiltContext == null || ComponentManager.unwrapActivity(this.hiltContext) == activity) {
         condition = true;
      } else {
         condition = false;
      }

      ViewFinder.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureHiltContext();
      this.injectFragment();
   }
}
