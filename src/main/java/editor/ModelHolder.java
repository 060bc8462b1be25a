/*
 * Wraps one photo view holder in a field set at construction.
 */
package editor;

import app.editor2.PhotoViewHolder2;

public final class ModelHolder {
   public final PhotoViewHolder2 model;

   public ModelHolder(PhotoViewHolder2 model) {
      this.model = model;
   }
}
