/*
 * Holds one PhotoDetailFragment in a final field and renders it as Removed[...] in toString.
 */
package app.collections;

import app.collections.PhotoDetailFragment;

public final class RemovedMarker {
    public final PhotoDetailFragment item;

    @Override
    public String toString() {
        return "Removed[" + this.item + "]";
    }

    public RemovedMarker(PhotoDetailFragment photoDetailFragment) {
        this.item = photoDetailFragment;
    }
}
