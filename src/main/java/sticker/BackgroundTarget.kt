/*
 * A Glide target that draws a loaded bitmap as a view's background rather than as an ImageView's
 * content.
 */
package sticker

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Sets a loaded bitmap as view's background, with corners rounded by cornerRadiusPx when
 * roundedCorners is set. A cleared load removes the background.
 */
class BackgroundTarget(
    private val roundedCorners: Boolean,
    private val view: View,
    private val cornerRadiusPx: Float
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Both drawables take the view's resources so the bitmap is scaled for the screen density,
        // and the rounded one clips its corners to cornerRadiusPx.
        view.background = if (roundedCorners) {
            RoundedBitmapDrawableFactory.create(view.resources, resource).apply { cornerRadius = cornerRadiusPx }
        } else {
            BitmapDrawable(view.resources, resource)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Glide may reuse the bitmap after clearing, so the view must stop drawing it; the
        // placeholder replaces it and may be null.
        view.background = placeholder
    }
}
