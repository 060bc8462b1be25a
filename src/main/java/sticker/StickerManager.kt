/*
 * Recomputed on each read, so sticker tracks the overlay's current selection and is null while
 * nothing is selected.
 */
package sticker

import app.overlay.Overlay

/** Target of the transform gestures: the overlay and the sticker of its selected view. */
class StickerManager(val overlay: StickerOverlay) {
    val sticker: Overlay?
        get() = overlay.selectedView?.let { overlay.getSticker(it) }
}
