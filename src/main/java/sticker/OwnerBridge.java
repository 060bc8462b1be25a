/*
 * BridgeBase subclass that only holds a reference to its owning CameraFragment.
 */
package sticker;

import editor.CameraFragment;
import io.BridgeBase;

public final class OwnerBridge extends BridgeBase {
    public final CameraFragment owner;

    public OwnerBridge(CameraFragment owner) {
        this.owner = owner;
    }
}
