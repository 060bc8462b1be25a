/*
 * Wraps a nullable EGLDisplay with equality based on it. Kotlin's nullable hashCode gives 0 for a
 * null display.
 */
package graphics.egl

import android.opengl.EGLDisplay

class EglDisplayWrapper(val display: EGLDisplay?) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EglDisplayWrapper) return false

		if (this.display != other.display) return false

		return true
	}
	override fun hashCode(): Int = this.display.hashCode()
	override fun toString(): String = "EglDisplay(native=${display})"
}
