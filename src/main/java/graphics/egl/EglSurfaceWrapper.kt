/*
 * Wraps a nullable EGLSurface with equality based on it. Kotlin's nullable hashCode gives 0 for a
 * null surface.
 */
package graphics.egl

import android.opengl.EGLSurface

class EglSurfaceWrapper(val surface: EGLSurface?) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EglSurfaceWrapper) return false

		if (this.surface != other.surface) return false

		return true
	}
	override fun hashCode(): Int = this.surface.hashCode()
	override fun toString(): String = "EglSurface(native=${surface})"
}
