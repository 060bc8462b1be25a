/*
 * Base for two kinds of Hilt-backed fragment, chosen by bootstrapMode. Mode 0 injects a
 * MainFragment with remote config, billing, location and network services, and any other value
 * injects an EmojiPageFragment with settings, session and weather icons. Attaching checks the host
 * activity, builds a context wrapper and injects once, pulling the component from a manager
 * created lazily under a lock. Outside injectFragment each pair of mode branches runs the same
 * steps, so the mode changes only what is injected.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.di.HiltEntryPoint;
import app.emoji.page.EmojiComponent;
import app.emoji.page.EmojiPageFragment;
import app.filters.PreferenceReader;
import app.filters.SessionStore;
import app.filters.WeatherIconRepository;
import app.location.LocationMonitor;
import app.location.NetworkMonitor;
import app.billing2.BillingRepository;
import app.sticker.ComponentHolder;
import app.tracking.RemoteConfig;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import hilt.support.Dispatcher2;
import util.ViewFinder;

public abstract class HiltComponentFragment extends androidx.fragment.app.Fragment implements ComponentHolder {
   /**
    * Lock for the single creation of componentManager.
    */
   public final Object componentLock;
   public HiltContextWrapper hiltContext;
   public boolean injected;
   /**
    * 0 selects the MainFragment path; every other value takes the EmojiPageFragment path.
    */
   public final int bootstrapMode;
   public volatile ComponentManager componentManager;
   /**
    * Set when the wrapper is made, and lets getContext return the wrapper when the base context is
    * null.
    */
   public boolean contextReady;

   public HiltComponentFragment(int bootstrapMode) {
      this.componentLock = new Object();
      this.injected = false;
      this.bootstrapMode = bootstrapMode;
   }

   /**
    * Returns an existing manager without locking, otherwise creates it under componentLock; both
    * switch arms build the same kind of manager.
    */
   private final ComponentManager createComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               ComponentManager manager;
               switch(this.bootstrapMode) {
               case 0:
               default:
                  manager = new ComponentManager(this);
                  break;
               case 1:
                  manager = new ComponentManager(this);
                  break;
               }

               this.componentManager = manager;
            }
         }
      }

      return this.componentManager;
   }

   /**
    * Mode 0 delegates to createComponentManager, and other modes inline the same double-checked
    * creation, so every mode ends with one shared manager.
    */
   public final ComponentManager getComponentManager() {
      switch(this.bootstrapMode) {
      case 0:
         return this.createComponentManager();
      case 1:
      default:
         if (this.componentManager == null) {
            synchronized(this.componentLock) {
               if (this.componentManager == null) {
                  ComponentManager manager;
                  switch(this.bootstrapMode) {
                  case 0:
                  default:
                     manager = new ComponentManager(this);
                     break;
                  case 1:
                     manager = new ComponentManager(this);
                     break;
                  }

                  this.componentManager = manager;
               }
            }
         }

         return this.componentManager;
      }
   }

   public final void ensureContext() {
      if (this.hiltContext == null) {
         this.hiltContext = new HiltContextWrapper(super.getContext(), this);
         this.contextReady = Dispatcher2.requiresWrap(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      HiltContextWrapper hiltContextWrapper;
      switch(this.bootstrapMode) {
      case 0:
         // Returns null only when there is no base context and no wrap requirement; otherwise the
         // wrapper is built on first use and reused.
         if (super.getContext() != null || this.contextReady) {
            this.ensureContext();
            hiltContextWrapper = this.hiltContext;
            return hiltContextWrapper;
         }

         hiltContextWrapper = null;
         break;
      case 1:
      default:
         if (super.getContext() != null || this.contextReady) {
            this.ensureHiltContext();
            hiltContextWrapper = this.hiltContext;
            return hiltContextWrapper;
         }

         hiltContextWrapper = null;
      }

      return hiltContextWrapper;
   }

   @Override
   public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;
      switch(this.bootstrapMode) {
      case 0:
         viewModelFactory = Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
         break;
      case 1:
      default:
         viewModelFactory = Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
      }

      return viewModelFactory;
   }

   /**
    * Same body as ensureContext: the wrapper is built once, from the base context present at the
    * first call.
    */
   public final void ensureHiltContext() {
      if (this.hiltContext == null) {
         this.hiltContext = new HiltContextWrapper(super.getContext(), this);
         this.contextReady = Dispatcher2.requiresWrap(super.getContext());
      }
   }

   /**
    * Runs once per instance, guarded by injected, so the second onAttach overload in one attach
    * does not inject again. The casts throw ClassCastException unless mode 0 is used by a
    * MainFragment and other modes by an EmojiPageFragment.
    */
   public final void injectFragment() {
      switch(this.bootstrapMode) {
      case 0:
         if (!this.injected) {
            this.injected = true;
            Marker2 marker = (Marker2)this.generatedComponent();
            MainFragment fragment = (MainFragment)this;
            // The component is read as a HiltEntryPoint to reach the app component, whose
            // providers supply each field.
            HiltEntryPoint entryPoint = (HiltEntryPoint)marker;
            AppComponent component = entryPoint.component;
            component.settings.get();
            fragment.remoteConfig = (RemoteConfig)component.remoteConfig.get();
            fragment.billingRepository = (BillingRepository)component.billingRepository.get();
            fragment.myLocationManager = (LocationMonitor)component.locationMonitor.get();
            fragment.networkManager = (NetworkMonitor)component.networkMonitor.get();
         }
         break;
      case 1:
      default:
         if (!this.injected) {
            this.injected = true;
            EmojiComponent component1 = (EmojiComponent)this.generatedComponent();
            EmojiPageFragment fragment1 = (EmojiPageFragment)this;
            HiltEntryPoint entryPoint1 = (HiltEntryPoint)component1;
            AppComponent component = entryPoint1.component;
            fragment1.settings = (PreferenceReader)component.settings.get();
            fragment1.session = (SessionStore)component.session.get();
            fragment1.weatherIconRepository = (WeatherIconRepository)component.weatherIconRepository.get();
         }
      }

   }

   @Override
   public final void onAttach(Context context) {
      // Both arms run the same steps in order: superclass attach, wrapper creation, then one-time
      // injection.
      switch(this.bootstrapMode) {
      case 0:
         super.onAttach(context);
         this.ensureContext();
         this.injectFragment();
         break;
      case 1:
      default:
         super.onAttach(context);
         this.ensureHiltContext();
         this.injectFragment();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater;
      switch(this.bootstrapMode) {
      case 0:
         layoutInflater = super.onGetLayoutInflater(savedInstanceState);
         // Cloning with a wrapper gives every view inflated through it the Hilt context.
         return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
      case 1:
      default:
         layoutInflater = super.onGetLayoutInflater(savedInstanceState);
         return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
      }
   }

   @Override
   public final Object generatedComponent() {
      Object generatedComponent;
      switch(this.bootstrapMode) {
      case 0:
         // Goes through getComponentManager, so the manager is created on the first call in any
         // mode.
         generatedComponent = this.getComponentManager().generatedComponent();
         break;
      case 1:
      default:
         generatedComponent = this.getComponentManager().generatedComponent();
      }

      return generatedComponent;
   }

   @Override
   public final void onAttach(Activity activity) {
      switch(this.bootstrapMode) {
      case 0: {
         super.onAttach(activity);
         boolean condition;
         // Fails the state check only if a wrapper already exists and unwraps to a different
         // activity.
         if (this.hiltContext == null || ComponentManager.unwrapActivity(this.hiltContext) == activity) {
            condition = true;
         } else {
            condition = false;
         }

         ViewFinder.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
         this.ensureContext();
         this.injectFragment();
         break;
      }
      case 1:
      default: {
         super.onAttach(activity);
         boolean condition;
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

   }
}
