/*
 * AdapterBase subclass that only holds a reference to its owning CameraFragment.
 */
package sticker;

import editor.CameraFragment;
import io.AdapterBase;

public final class OwnerAdapter extends AdapterBase {
    public final CameraFragment owner;

    public OwnerAdapter(CameraFragment owner) {
        this.owner = owner;
    }
}
