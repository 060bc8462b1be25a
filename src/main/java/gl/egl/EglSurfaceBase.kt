/*
 * Holds a renderer, an EGL surface and a size, and makeCurrent binds that surface for both drawing
 * and reading with the renderer's context. eglCore and eglSurface are lateinit, so both must be
 * set before makeCurrent is called.
 */
package gl.egl

import android.opengl.EGL14
import android.util.Log
import app.egl.AbstractRenderer
import graphics.egl.EglConstants
import graphics.egl.EglSurfaceWrapper

abstract class EglSurfaceBase {
    lateinit var eglCore: AbstractRenderer
    lateinit var eglSurface: EglSurfaceWrapper

    var width: Int = 0
    var height: Int = 0
    fun makeCurrent() {
        with(eglCore) {
            // A missing display is only logged; the call below still runs.
            if (display === EglConstants.EGL_NO_DISPLAY) {
                Log.v("EglCore", "NOTE: makeSurfaceCurrent w/o display")
            }
            // A failed bind throws instead of returning.
            if (!EGL14.eglMakeCurrent(display.display, eglSurface.surface, eglSurface.surface, config.context)) {
                throw RuntimeException("eglMakeCurrent failed")
            }
        }
    }
}
