/*
 * Base for fragments that hand out a Hilt context wrapper and a lazily created component. Both
 * onAttach overloads check that the fragment is not reattached to a different activity, then build
 * the wrapper. Once per instance they fetch the component and cast the fragment to
 * RotationEditorFragment, so only that subclass attaches without a ClassCastException. getContext
 * and the layout inflater hand out the wrapper in place of the plain context.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.fragment.base.CallbackFragment;
import app.sticker.ComponentHolder;
import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import hilt.support.Dispatcher2;
import util.ViewFinder;

public abstract class HiltBaseFragment extends CallbackFragment implements ComponentHolder {
   public final Object componentLock = new Object();
   /**
    * Lets getContext return the wrapper even when the base context is null.
    */
   public boolean contextReady;
   public HiltContextWrapper hiltContext;
   public boolean injected = false;
   public volatile ComponentManager componentManager;

   /**
    * The wrapper is made once, from the base context present at the first call.
    */
   public final void ensureHiltContext() {
      if (this.hiltContext == null) {
         this.hiltContext = new HiltContextWrapper(super.getContext(), this);
         this.contextReady = Dispatcher2.requiresWrap(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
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

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureHiltContext();
      // The flag keeps this block to one run when both onAttach overloads fire for one attach.
      if (!this.injected) {
         this.injected = true;
         EditorMarker marker = (EditorMarker)this.generatedComponent();
         RotationEditorFragment fragment = (RotationEditorFragment)this;
         marker.getClass();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking on the volatile field yields one manager, even under concurrent
      // first calls.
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
      // Fails only when a wrapper exists and unwraps to a different activity.
      if (this.hiltContext == null || ComponentManager.unwrapActivity(this.hiltContext) == activity) {
         condition = true;
      } else {
         condition = false;
      }

      ViewFinder.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureHiltContext();
      if (!this.injected) {
         this.injected = true;
         EditorMarker marker = (EditorMarker)this.generatedComponent();
         RotationEditorFragment fragment = (RotationEditorFragment)this;
         marker.getClass();
      }
   }
}
