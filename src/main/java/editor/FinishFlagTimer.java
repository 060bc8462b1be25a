/*
 * Counts down and sets finished when time runs out; ticks are ignored.
 */
package editor;

import android.os.CountDownTimer;

public final class FinishFlagTimer extends CountDownTimer {
   public boolean finished;

   public FinishFlagTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
   }

   @Override
   public final void onTick(long l) {
   }

   @Override
   public final void onFinish() {
      // Stays false after cancel, since cancel does not call onFinish.
      this.finished = true;
   }
}
