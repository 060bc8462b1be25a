/*
 * d and f carry each task's two operands, and c is a flag whose meaning depends on b. In mode 0 it
 * marks an event as already dispatched, in mode 1 it asks for a dismiss once settling ends, in
 * mode 2 it is passed through with the item, and otherwise it asks for the uploaded bitmap to be
 * recycled. Mode 1 reposts itself on the view's animation timeline until the drag helper stops
 * settling. The texture mode issues GLES20 calls, so it must run on a thread with a current GL
 * context.
 */
package androidx.lifecycle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.opengl.GLES20
import android.opengl.GLUtils
import android.view.View

import com.google.android.material.behavior.SwipeDismissBehavior

import drag.ViewDragController
import gl.TextureRenderer
import session.SessionController
import session.SessionItem
import swipe.DismissCallback
import views.ViewSupport

/**
 * Runnable whose work is selected by [b]: 0 dispatches a lifecycle event once,
 * 1 keeps a swipe-dismiss drag settling, 2 forwards an item to a session handler,
 * any other value uploads a bitmap into a GL texture.
 */
class c1_2 : Runnable {
    @JvmField val b: Int
    @JvmField val d: Any?
    @JvmField val f: Any?
    @JvmField var c: Boolean

    /**
     * c starts false and is set after the first dispatch, so running the same instance again does
     * nothing.
     */
    constructor(registry: x_2, event: m_2) {
        b = 0
        d = registry
        f = event
        c = false
    }
    /**
     * Parameters arrive in the order f, d, c, b, and callers must keep that order.
     */
    constructor(f: Any?, d: Any?, c: Boolean, b: Int) {
        this.b = b
        this.f = f
        this.d = d
        this.c = c
    }

    override fun run() {
        val returnBoolean: Boolean
        when (b) {
            0 -> {
                if (!c) {
                    (d as x_2).e(f as m_2)
                    c = true
                }
            }
            1 -> {
                val swipeDismissBehavior: SwipeDismissBehavior<View> = f as SwipeDismissBehavior<View>
                val viewDragHelper: ViewDragController? = swipeDismissBehavior.a
                // While settleStep reports more work, the runnable reposts itself for the next
                // animation frame and returns. The dismiss check runs only after settling has
                // ended.
                if (viewDragHelper != null && viewDragHelper.settleStep()) {
                    val view: View = d as View
                    val animatorMap = ViewSupport.animatorMap
                    view.postOnAnimation(this)
                    return
                }
                returnBoolean = c
                // Only a true c notifies the dismiss callback, passing the view in d; a null
                // callback is skipped.
                if (returnBoolean != false) {
                    val onDismissListener: DismissCallback? = swipeDismissBehavior.b
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(d as View)
                        return
                    } else {
                        return
                    }
                } else {
                    return
                }
            }
            // The item in d and the flag c go unchanged to the session controller's handler.
            2 -> (f as SessionController).handler.update(d as SessionItem, c)
            else -> {
                val bitmap = d as Bitmap
                // Odd widths are padded to an even width before uploading
                val paddedBitmap: Bitmap? = if (bitmap.width % 2 == 1) {
                    // Example: a 101x50 bitmap is drawn at the origin of a cleared 102x50
                    // ARGB_8888 bitmap, leaving one transparent column on the right, and its
                    // density is copied across.
                    val bitmapCreateBitmap =
                        Bitmap.createBitmap(
                            bitmap.width + 1,
                            bitmap.height,
                            Bitmap.Config.ARGB_8888
                        )
                    bitmapCreateBitmap.density = bitmap.density
                    val canvas = Canvas(bitmapCreateBitmap)
                    canvas.drawARGB(0, 0, 0, 0)
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null as Paint?)
                    bitmapCreateBitmap
                } else {
                    null
                }
                val renderer = f as TextureRenderer
                val bitmap2 = paddedBitmap ?: bitmap
                val textureId: Int = renderer.textureId
                val recycleSource: Boolean = c
                val textureIds = IntArray(1)
                // A textureId of -1 means the renderer has no texture yet, so one is generated and
                // allocated at the bitmap's size. Otherwise the existing texture is overwritten in
                // place by texSubImage2D, which needs the bitmap to fit inside it.
                if (textureId == -1) {
                    // New GL_TEXTURE_2D with linear filtering, clamped to the edges
                    GLES20.glGenTextures(1, textureIds, 0)
                    GLES20.glBindTexture(3553, textureIds[0])
                    GLES20.glTexParameterf(3553, 10240, 9729f)
                    GLES20.glTexParameterf(3553, 10241, 9729f)
                    GLES20.glTexParameterf(3553, 10242, 33071f)
                    GLES20.glTexParameterf(3553, 10243, 33071f)
                    GLUtils.texImage2D(3553, 0, bitmap2, 0)
                } else {
                    GLES20.glBindTexture(3553, textureId)
                    GLUtils.texSubImage2D(3553, 0, 0, 0, bitmap2)
                    textureIds[0] = textureId
                }
                // With c true the uploaded bitmap is recycled; when padding happened that is the
                // padded copy, and the caller's original bitmap is left alone.
                if (recycleSource) {
                    bitmap2.recycle()
                }
                renderer.textureId = textureIds[0]
                paddedBitmap?.recycle()
                // The reported size is the original bitmap's, so a padded upload still reports a
                // width of 101 rather than 102.
                renderer.imageWidth = bitmap.width
                renderer.imageHeight = bitmap.height
                renderer.onImageChanged()
            }
        }
    }
}
