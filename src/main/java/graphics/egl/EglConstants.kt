package graphics.egl

import android.opengl.EGL14
import android.opengl.EGLExt

/** EGL constants, with the "no" handles already wrapped. */
object EglConstants {
    @JvmField val EGL_NO_DISPLAY = EglDisplayWrapper(EGL14.EGL_NO_DISPLAY)
    @JvmField val EGL_NO_CONTEXT = EglContextWrapper(EGL14.EGL_NO_CONTEXT)
    @JvmField val EGL_NO_SURFACE = EglSurfaceWrapper(EGL14.EGL_NO_SURFACE)
    const val EGL_NONE = EGL14.EGL_NONE
    const val EGL_DRAW = EGL14.EGL_DRAW
    const val EGL_WIDTH = EGL14.EGL_WIDTH
    const val EGL_HEIGHT = EGL14.EGL_HEIGHT
    const val EGL_RED_SIZE = EGL14.EGL_RED_SIZE
    const val EGL_GREEN_SIZE = EGL14.EGL_GREEN_SIZE
    const val EGL_BLUE_SIZE = EGL14.EGL_BLUE_SIZE
    const val EGL_ALPHA_SIZE = EGL14.EGL_ALPHA_SIZE
    const val EGL_SURFACE_TYPE = EGL14.EGL_SURFACE_TYPE
    const val EGL_WINDOW_BIT = EGL14.EGL_WINDOW_BIT
    const val EGL_PBUFFER_BIT = EGL14.EGL_PBUFFER_BIT
    const val EGL_RENDERABLE_TYPE = EGL14.EGL_RENDERABLE_TYPE
    const val EGL_OPENGL_ES2_BIT = EGL14.EGL_OPENGL_ES2_BIT
    const val EGL_OPENGL_ES3_BIT_KHR = EGLExt.EGL_OPENGL_ES3_BIT_KHR
}
