/*
 * Wraps a nullable EGLContext with equality based on it. Kotlin's nullable hashCode gives 0 for a
 * null context.
 */
package graphics.egl

import android.opengl.EGLContext

class EglContextWrapper(val context: EGLContext?) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EglContextWrapper) return false

		if (this.context != other.context) return false

		return true
	}
	override fun hashCode(): Int = this.context.hashCode()
	override fun toString(): String = "EglContext(native=${context})"
}
