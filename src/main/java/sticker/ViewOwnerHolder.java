/*
 * Pairs a fixed StickerOverlay owner with an Overlay reference that can be set later.
 */
package sticker;

import app.overlay.Overlay;

public final class ViewOwnerHolder {
    public Overlay holder;
    public final StickerOverlay owner;

    public ViewOwnerHolder(StickerOverlay owner) {
        this.owner = owner;
    }
}
