package gl.egl

import android.opengl.EGL14
import android.view.Surface
import app.egl.AbstractRenderer
import graphics.egl.EglConstants
import graphics.egl.EglSurfaceWrapper

/**
 * EGL surface that may own the native [Surface] it was made for.
 */
class WindowEglSurface(
    eglCore: AbstractRenderer,
    surface: EglSurfaceWrapper
) : PixelReadSurface(eglCore, surface) {

    /**
     * Released together with the EGL surface only when ownsSurface is true.
     */
    var mSurface: Surface? = null
    var ownsSurface: Boolean = false

    /**
     * Destroys the EGL surface and, if [ownsSurface] is set, releases the native Surface too.
     */
    fun releaseEglSurface() {
        EGL14.eglDestroySurface(eglCore.display.display, eglSurface.surface)
        // Size goes back to -1, the value that makes saveFrame query it from the surface.
        this.eglSurface = EglConstants.EGL_NO_SURFACE
        this.height = -1
        this.width = this.height

        if (ownsSurface) {

            // The EGL surface is destroyed first, then the native Surface it was made for.
            if (mSurface != null) mSurface!!.release()
            mSurface = null

        }
    }

}
