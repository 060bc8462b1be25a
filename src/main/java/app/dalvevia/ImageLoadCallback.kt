/*
 * Crops or renders a loaded image to a set of bounds, can draw a container view's current look
 * over it, and passes the result to a suspend callback. The overridden o does this in a
 * GlobalScope coroutine on the IO dispatcher and switches to the main thread only to draw views. p
 * and q only report errors and status to the optional listener. With no container, the callback
 * receives the plain cropped image.
 */
package app.dalvevia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import app.geometry2.FloatRect
import app.image.BitmapSource
import app.image.ImageSource
import app.image.PictureSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView

class ImageLoadCallback(
    private val listener: MediaCallback?,
    private val bounds: FloatRect,
    container: FrameLayout?,
    private val callback: suspend (Bitmap) -> Unit
) : com.bumptech.glide.c_2() {
    private val container: ViewGroup? = container

    override fun o(loadedImage: ImageSource) {
        listener?.updateStatus("Merging image")
        GlobalScope.launch(Dispatchers.IO) {
            val imageRect =
                FloatRect(0f, 0f, loadedImage.width.toFloat(), loadedImage.height.toFloat())
            // bounds is passed to centerIn with the image's full rectangle before its x, y, width
            // and height are read, so the crop below uses the values after that call.
            bounds.centerIn(imageRect)
            // A BitmapSource is cut to the bounds and then copied, because Canvas needs a mutable
            // bitmap and a subset from createBitmap may be immutable. Any other source gets a
            // blank ARGB_8888 bitmap of the bounds' size.
            val destination = when (loadedImage) {
                is BitmapSource -> Bitmap.createBitmap(
                    loadedImage.bitmap,
                    bounds.x.toInt(),
                    bounds.y.toInt(),
                    bounds.width.toInt(),
                    bounds.height.toInt()
                ).copy(Bitmap.Config.ARGB_8888, true)
                else -> Bitmap.createBitmap(
                    bounds.width.toInt(),
                    bounds.height.toInt(),
                    Bitmap.Config.ARGB_8888
                )
            }
            val destinationCanvas = Canvas(destination)
            if (loadedImage is PictureSource) {
                loadedImage.picture.draw(destinationCanvas)
            }
            val it = container
            if (it == null) {
                callback(destination)
            } else {
                val adjusted = Bitmap.createBitmap(
                    destination.width,
                    destination.height,
                    Bitmap.Config.ARGB_8888
                )
                val adjustedCanvas = Canvas(adjusted)
                withContext(Dispatchers.Main) {
                    val particleView = it.children.firstOrNull {
                        it is ParticleView && it.visibility == View.VISIBLE
                    }
                    // The particle layer is drawn first, then hidden while the container is drawn on top
                    if (particleView != null) {
                        particleView.draw(adjustedCanvas)
                        withContext(Dispatchers.Main.immediate) {
                            particleView.visibility = View.INVISIBLE
                        }
                    }
                    val hiddenAlpha = it.alpha
                    // The container's alpha is clamped to 0..1 and scaled to 0..255 for the layer,
                    // so 0.5 gives 127 and 1.4 gives 255.
                    adjustedCanvas.saveLayerAlpha(
                        null,
                        (255 * when {
                            hiddenAlpha < 0f -> 0f
                            hiddenAlpha > 1f -> 1f
                            else -> hiddenAlpha
                        }).toInt()
                    )
                    // Maps the container's size onto the output: a 540x960 container drawn into a
                    // 1080x1920 bitmap scales by 2 on both axes. The particle view was drawn
                    // before this call, so it gets neither this scale nor the alpha layer.
                    adjustedCanvas.scale(
                        destination.width.toFloat() / it.width.toFloat(),
                        destination.height.toFloat() / it.height.toFloat()
                    )
                    it.draw(adjustedCanvas)
                    // restore composites the alpha layer and also undoes the scale, because
                    // saveLayerAlpha saved the matrix.
                    adjustedCanvas.restore()
                    if (particleView != null) {
                        withContext(Dispatchers.Main.immediate) {
                            particleView.visibility = View.VISIBLE
                        }
                    }
                }
                // The overlay is blended over the crop and then freed, and the callback runs on
                // this IO coroutine, not on the main thread.
                destinationCanvas.drawBitmap(adjusted, 0f, 0f, null)
                adjusted.recycle()
                callback(destination)
            }
        }
    }

    override fun p(e: Throwable?) {
        e?.let { listener?.showError(it) }
    }

    override fun q() {
        listener?.updateStatus("Loading image")
    }
}
