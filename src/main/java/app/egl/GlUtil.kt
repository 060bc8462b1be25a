/*
 * Each check reads one pending error code, which the GL or EGL call also clears. A non-success
 * code throws with the operation name and the code in hex.
 */
package app.egl

import android.opengl.EGL14
import android.opengl.GLES20

/** GL/EGL error checks: throw when the last call left an error. */
object GlUtil {
    @JvmStatic
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("$op: glError 0x${Integer.toHexString(error)}")
    }

    @JvmStatic
    fun checkEglError(op: String) {
        val error = EGL14.eglGetError()
        if (error != EGL14.EGL_SUCCESS) throw RuntimeException("$op: EGL error: 0x${Integer.toHexString(error)}")
    }
}
