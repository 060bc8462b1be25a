package app.egl

import android.opengl.EGL14
import graphics.egl.EglConfigWrapper
import graphics.egl.EglConstants
import graphics.egl.EglContextWrapper
import graphics.egl.EglDisplayWrapper
import graphics.egl.EglSurfaceWrapper

/**
 * Common base class that creates EGL window surfaces.
 */
abstract class EglSurfaceBase {
    // EGL display, context, and configuration.
    lateinit var display: EglDisplayWrapper
    lateinit var context: EglContextWrapper
    @JvmField
    var config: EglConfigWrapper? = null

    /**
     * Creates a window surface.
     *
     * @param surface May be a Surface or SurfaceTexture.
     */
    fun createWindowSurface(surface: Any): EglSurfaceWrapper {

        // Create a window surface, and attach it to the Surface we received.
        val surfaceAttribs = intArrayOf(EglConstants.EGL_NONE)
        // config must be set before this call, or the !! throws.
        val eglSurface = EglSurfaceWrapper(EGL14.eglCreateWindowSurface(
            display.display, config!!.config, surface,
            surfaceAttribs, 0))
        GlUtil.checkEglError("eglCreateWindowSurface")
        if (eglSurface === EglConstants.EGL_NO_SURFACE) {
            throw RuntimeException("surface was null")
        }
        return eglSurface
    }
}
