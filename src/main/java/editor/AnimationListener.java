/*
 * Toggles a view's visibility around an animation, with kind choosing both the target type and
 * which toggle runs.
 */
package editor;

import android.animation.Animator;
import android.widget.ImageView;

import mobi.cylerix.gpstimecamera.databinding.FragmentCameraBottomPanelBinding;
import holders.CameraHolder;

/**
 * kind selects the target type. 0 and 1 expect a CameraHolder, any other value a
 * FragmentCameraBottomPanelBinding. A mismatch throws ClassCastException.
 */
public final class AnimationListener implements android.animation.Animator.AnimatorListener {
   public final int kind;
   public final Object target;

   public AnimationListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onAnimationStart(Animator animation) {
      Object target = this.target;
      int kind = this.kind;
      // Kind 1 makes the holder's overlay VISIBLE (0), kind 0 does nothing, and any other kind
      // makes the panel's thumbnail container visible.
      switch(kind) {
      case 0:
         break;
      case 1:
         ((CameraHolder)target).overlay.setVisibility(0);
         break;
      default:
         ((ImageView)((FragmentCameraBottomPanelBinding)target).thumbContainer).setVisibility(0);
      }
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // Only kind 0 acts at the end, setting the overlay INVISIBLE (4) so it keeps its layout
      // space; the empty cases after it do nothing.
      switch(this.kind) {
      case 0:
         ((CameraHolder)this.target).overlay.setVisibility(4);
      case 1:
      case 2:
      default:
      }
   }

   @Override
   public void onAnimationRepeat(Animator animation) {
   }

   @Override
   public void onAnimationCancel(Animator animation) {
   }
}
