/*
 * Passes the result of a Glide bitmap load back to a CompassView. The mode chosen at construction
 * decides whether the dial or the needle fields are written. On failure only the matching loading
 * flag is cleared. On success the bitmap is stored, needle images are refitted, and then the flag
 * is cleared.
 */
package app.compass

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Image load callback: mode 0 updates the dial, any other mode the needle
class CompassImageListener(
    private val view: CompassView,
    private val mode: Int
) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        if (mode == 0) {
            view.dialLoading = false
        } else {
            view.needleLoading = false
        }
        
        // Returning false lets Glide go on with its usual failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        val safeResource = resource
        
        if (mode == 0) {
            view.dialBitmap = safeResource
            view.dialLoading = false
        } else {
            view.needleBitmap = safeResource
            view.fitNeedleBounds(safeResource)
            view.needleLoading = false
        }
        
        // Returning true tells Glide the resource was handled here, so the request's target is not
        // given it.
        return true
    }
}
