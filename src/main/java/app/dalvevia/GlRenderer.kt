/*
 * Renders one textured full-screen quad with OpenGL ES 2.0. The constructor does GL work, so it
 * must run on a thread whose EGL context is current, and draw must use that same context. The
 * external flag fixes the texture target and the shader sampler for the object's whole life. draw
 * binds the texture and sets the two matrices and the sampler. It then feeds the interleaved quad
 * buffer as position and texture-coordinate attributes and draws a four-vertex triangle strip. For
 * overlays it enables blending only for that draw.
 */
package app.dalvevia

import android.graphics.Bitmap
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Draws one full-viewport textured quad with the current EGL context. External renderers sample
 * the decoder's SurfaceTexture (OES texture, its transform matrix); the others upload the overlay
 * bitmap on each draw and blend it over what is already drawn.
 */
internal class GlRenderer(private val external: Boolean) {
    /**
     * The single texture name made in init; draw always binds this one.
     */
    val textureIds = IntArray(1)
    private val target = if (external) GLES11Ext.GL_TEXTURE_EXTERNAL_OES else GLES20.GL_TEXTURE_2D
    private val program: Int
    /**
     * Four vertices of x, y, u, v floats, 16 bytes each. The strip order is bottom-left,
     * bottom-right, top-left, top-right, which covers clip space from -1 to 1 with texture
     * coordinates from 0 to 1.
     */
    private val quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        .put(floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f))

    init {
        GLES20.glGenTextures(1, textureIds, 0)
        GLES20.glBindTexture(target, textureIds[0])
        // Linear filtering and clamping to the edge. External OES textures allow only
        // clamp-to-edge wrapping.
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // uTex transforms the texture coordinates, which lets a SurfaceTexture's transform matrix
        // flip or crop the frame.
        val vertex = "uniform mat4 uMvp; uniform mat4 uTex; attribute vec4 aPos; attribute vec4 aUv; varying vec2 vUv;\n" +
            "void main() { gl_Position = uMvp * aPos; vUv = (uTex * aUv).xy; }"
        // External textures need the OES extension line and samplerExternalOES; plain ones use
        // sampler2D.
        val fragment = (if (external) "#extension GL_OES_EGL_image_external : require\nprecision mediump float; uniform samplerExternalOES uSampler;\n"
            else "precision mediump float; uniform sampler2D uSampler;\n") +
            "varying vec2 vUv; void main() { gl_FragColor = texture2D(uSampler, vUv); }"
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertex))
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment))
        GLES20.glLinkProgram(program)
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    /** A null texture matrix means identity; a null bitmap keeps the texture's current content. */
    fun draw(mvpMatrix: FloatArray, texMatrix: FloatArray?, bitmap: Bitmap?) {
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(target, textureIds[0])
        // Uploads the bitmap to the bound texture on every call that passes one, which replaces
        // its whole previous content.
        if (bitmap != null) GLUtils.texImage2D(target, 0, bitmap, 0)
        if (!external) {
            GLES20.glEnable(GLES20.GL_BLEND)
            // Uses ONE for the source, which suits premultiplied colors such as those in Android
            // bitmaps. Example: a half-transparent pure red, stored as red 0.5 with alpha 0.5,
            // over white gives red 1.0, green 0.5 and blue 0.5.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        }
        // A new identity matrix is built on every draw and used when no texture matrix is given.
        val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix ?: identity, 0)
        // Points the sampler at texture unit 0, the unit activated above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uSampler"), 0)
        val pos = GLES20.glGetAttribLocation(program, "aPos")
        val uv = GLES20.glGetAttribLocation(program, "aUv")
        // glVertexAttribPointer starts reading at the buffer's current position. Position 0 is the
        // x of the first vertex; position 2 is its u.
        quad.position(0)
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad)
        quad.position(2)
        GLES20.glVertexAttribPointer(uv, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(pos)
        GLES20.glEnableVertexAttribArray(uv)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(pos)
        GLES20.glDisableVertexAttribArray(uv)
        // Blending is turned off again so later draws with this context are not blended by
        // surprise.
        if (!external) GLES20.glDisable(GLES20.GL_BLEND)
    }
}
