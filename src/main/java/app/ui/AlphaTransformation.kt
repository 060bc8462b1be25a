/*
 * A Glide bitmap transformation that redraws the source into a new ARGB_8888 bitmap of the
 * requested output size. It draws through a color-matrix filter whose alpha row scales each
 * pixel's alpha. The disk-cache key mixes a fixed class-name byte string with the alpha value. As
 * a result, transformations with different alphas are cached separately, and equal alphas share
 * entries.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

class AlphaTransformation(val alpha: Float): BitmapTransformation() {
    companion object {
        val alphaBytes = "mobi.cylerix.photoweather.util.AlphaTransformation".toByteArray(Key.CHARSET)
    }
    
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(alphaBytes)
        // The float is written as four big-endian bytes, which is the default ByteBuffer order.
        messageDigest.update(ByteBuffer.allocate(Float.SIZE_BYTES).putFloat(alpha).array())
    }
    
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val alphaBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(alphaBitmap)
        val paint = Paint()
        
        @Suppress("SpellCheckingInspection")
        val colorMatrix = floatArrayOf(
            1f, 0f, 0f, 0f, 1f,
            0f, 1f, 0f, 0f, 1f,
            0f, 0f, 1f, 0f, 1f,
            0f, 0f, 0f, alpha.coerceIn(0f, 1f), 1f
        )
        
        val colorFilter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = colorFilter
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return alphaBitmap
    }
    
    override fun equals(other: Any?) = other is AlphaTransformation && other.alpha == alpha
    
    /**
     * A constant hash stays consistent with equals, because equal instances always share it.
     */
    override fun hashCode() = -1603926827
}
