package gl.egl

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLES20
import app.egl.AbstractRenderer
import app.egl.GlUtil
import graphics.egl.EglConstants
import graphics.egl.EglContextWrapper
import graphics.egl.EglSurfaceWrapper
import java.io.ByteArrayOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * This is a baseclass for snapshotting an EGL surface.
 *
 */
abstract class PixelReadSurface(eglCore: AbstractRenderer, surface: EglSurfaceWrapper) : EglSurfaceBase() {
    /**
     * Width and height start at -1 so that saveFrame queries the real size from EGL.
     */
    init {
        this.eglCore = eglCore
        this.eglSurface = surface
        width = -1
        height = -1
    }

    /**
     * Reads the pixels of this surface, which must be current, and writes them to [baos]
     * compressed as [image] at quality 90.
     *
     */
    @Throws(RuntimeException::class)
    fun saveFrame(baos: ByteArrayOutputStream, image: Bitmap.CompressFormat) {

        // Verify that this surface and its context are current
        if (eglCore.config != EglContextWrapper(EGL14.eglGetCurrentContext()) ||
            eglSurface != EglSurfaceWrapper(EGL14.eglGetCurrentSurface(EglConstants.EGL_DRAW))
        ) {
            // glReadPixels reads from the current surface, so another current surface would be
            // captured instead.
            throw RuntimeException("Expected EGL context/surface is not current")
        }

        // A negative size means it has to be queried from the surface.
        val width = if (this.width < 0) {
            val value = IntArray(1)
            EGL14.eglQuerySurface(eglCore.display.display, eglSurface.surface, EglConstants.EGL_WIDTH, value, 0)
            value[0]
        } else
            this.width
        val height = if (this.height < 0) {
            val value = IntArray(1)
            EGL14.eglQuerySurface(eglCore.display.display, eglSurface.surface, EglConstants.EGL_HEIGHT, value, 0)
            value[0]
        } else
            this.height
        // Four bytes per RGBA pixel; for example 1080 x 1920 needs 8,294,400 bytes.
        val buf = ByteBuffer.allocateDirect(width * height * 4)
        buf.order(ByteOrder.LITTLE_ENDIAN)
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf)
        GlUtil.checkGlError("glReadPixels")
        (buf as Buffer).rewind()

        // ARGB_8888 keeps bytes in R, G, B, A order in memory, matching the GL_RGBA read; the copy
        // starts at the buffer position, so it must be rewound first.
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bmp.copyPixelsFromBuffer(buf)

        bmp.compress(image, 90, baos)
        // The bitmap is freed once compressed; only the bytes in baos remain.
        bmp.recycle()
    }
}
