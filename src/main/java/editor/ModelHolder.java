package editor;

import holders.PhotoViewHolder;

/**
 * Holds one PhotoViewHolder, which is set only in the constructor.
 */
public final class ModelHolder {
   public final PhotoViewHolder model;

   public ModelHolder(PhotoViewHolder model) {
      this.model = model;
   }
}
