/*
 * Extends HiltFragment with its own wrapper fields and an injection aimed at
 * EditorTopPanelFragment. That injection sets analytics and remote config and also fetches the
 * session and location services from the app component. Because injectFragment is overridden, the
 * calls in HiltFragment's attach methods reach this version, and the injected3 flag limits it to
 * one run. getContext returns the second wrapper, hiltContext2.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.analytics.AnalyticsRegistry;
import app.di.AppComponent;
import app.di.HiltEntryPoint;
import app.tracking.RemoteConfig;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import hilt.support.Dispatcher2;
import util.ViewFinder;

public abstract class HiltFragmentBase extends HiltFragment {
   /**
    * Built over HiltFragment.getContext, so it wraps HiltFragment's own wrapper rather than the
    * plain base context.
    */
   public HiltContextWrapper hiltContext2;
   public boolean contextReady2;
   public boolean injected3 = false;

   @Override
   public final Context getContext() {
      if (super.getContext() == null && !this.contextReady2) {
         return null;
      } else {
         this.ensureHiltContext2();
         return this.hiltContext2;
      }
   }

   @Override
   public final void injectFragment() {
      if (!this.injected3) {
         this.injected3 = true;
         HiltEntryPoint entryPoint = (HiltEntryPoint)(EditorTopPanelInjector)this.generatedComponent();
         // Only an EditorTopPanelFragment can pass this cast; any other subclass throws
         // ClassCastException.
         EditorTopPanelFragment fragment = (EditorTopPanelFragment)this;
         AppComponent component = entryPoint.component;
         fragment.analytics = (AnalyticsRegistry)component.analytics.get();
         component.session.get();
         component.locationMonitor.get();
         fragment.remoteConfig = (RemoteConfig)component.remoteConfig.get();
      }
   }

   @Override
   public final void onAttach(Context context) {
      // HiltFragment's attach already calls the overridden injectFragment, so the call below finds
      // injected3 set and does nothing.
      super.onAttach(context);
      this.ensureHiltContext2();
      this.injectFragment();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
   }

   public final void ensureHiltContext2() {
      if (this.hiltContext2 == null) {
         this.hiltContext2 = new HiltContextWrapper(super.getContext(), this);
         this.contextReady2 = Dispatcher2.requiresWrap(super.getContext());
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean condition;
      // Checks the second wrapper against the activity, failing only if it exists and unwraps to
      // another one.
      if (this.hiltContext2 == null || ComponentManager.unwrapActivity(this.hiltContext2) == activity) {
         condition = true;
      } else {
         condition = false;
      }

      ViewFinder.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureHiltContext2();
      this.injectFragment();
   }
}
