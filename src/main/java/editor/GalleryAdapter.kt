/*
 * Keeps a copy of the latest display rectangle the photo view reports; it stays null until the
 * first change.
 */
package editor

import android.graphics.RectF
import com.github.chrisbanes.photoview.OnMatrixChangedListener
import databinding.FragmentPhotoBinding

/**
 * Follows the zoom and pan of the editor's photo view: keeps the rectangle of the picture as it is
 * currently shown inside the view (the part a crop keeps).
 */
class GalleryAdapter(val binding: FragmentPhotoBinding) : OnMatrixChangedListener {
    var displayRect: RectF? = null

    override fun onMatrixChanged(rect: RectF) {
        // The rect is copied so that later changes to the passed object leave the stored value as
        // it was.
        displayRect = RectF(rect)
    }
}
