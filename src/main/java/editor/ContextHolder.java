/*
 * Pairs a camera fragment with a context, both fixed at construction.
 */
package editor;

import android.content.Context;

public final class ContextHolder {
   public final CameraFragment owner;
   public final Context context;

   public ContextHolder(CameraFragment owner, Context context) {
      this.owner = owner;
      this.context = context;
   }
}
