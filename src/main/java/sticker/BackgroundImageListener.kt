/*
 * Glide listener that sets a loaded bitmap as a view's background itself rather than letting Glide
 * deliver it to its target. With fillBackground set, the result has rounded corners, and an
 * existing rounded background is reused when there is one. Otherwise the bitmap becomes a plain
 * background.
 */
package sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class BackgroundImageListener(
    private val fillBackground: Boolean,
    private val target: View,
    private val cornerRadius: Float
) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val bitmap: Bitmap = resource

        if (fillBackground) {
            val background = this.target.background
            if (background is RoundedBitmapDrawable) {
                // Reusing the drawable draws the new bitmap over the old one at the origin,
                // unscaled, and keeps the drawable's earlier corner radius.
                val canvas = background.bitmap?.let { Canvas(it) }
                canvas?.drawBitmap(bitmap, 0f, 0f, null)
                background.invalidateSelf()
            } else {
                val drawable = RoundedBitmapDrawableFactory.create(this.target.resources, bitmap)
                drawable.setCornerRadius(this.cornerRadius)
                this.target.background = drawable
            }
        } else
            this.target.background = BitmapDrawable(this.target.resources, bitmap)

        // Returning true tells Glide the resource was handled, so the Glide target is not given
        // the bitmap.
        return true
    }

    /**
     * Returning false lets Glide carry on with its normal failure handling on the target.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }
}
