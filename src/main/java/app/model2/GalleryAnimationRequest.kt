/*
 * Carries a thumbnail bitmap for a gallery animation. Two requests are equal exactly when their
 * bitmaps are equal by the Bitmap's own equals, and they hash the same way.
 */
package app.model2

import android.graphics.Bitmap

class GalleryAnimationRequest(val thumbnailBitmap: Bitmap) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalleryAnimationRequest) return false

        if (thumbnailBitmap != other.thumbnailBitmap) return false

        return true
    }

    override fun hashCode(): Int {
        return thumbnailBitmap.hashCode()
    }

    override fun toString(): String {
        return "GalleryAnimationRequest(thumbnailBitmap=$thumbnailBitmap)"
    }

}
